/*
 * Orders team users by their sort letters, with every "#" entry placed after all others and the
 * rest compared as plain strings.
 */
package com.telnotix.shipper.view;

import com.telnotix.shipper.entity.TeamUserVO;

import java.util.Comparator;

public class PinyinComparator implements Comparator<TeamUserVO> {

	public int compare(TeamUserVO o1, TeamUserVO o2) {
		if (o2.getSortLetters().equals("#")) {
			return o1.getSortLetters().equals("#") ? 0 : -1;
		} else if (o1.getSortLetters().equals("#")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
