package com.telnotix.shipper.entity;

/** 好友 */
public class FriendsInfo {

}
