package com.telnotix.shipper.adapter;

/**
 * 通讯录的三个页面(车队、客户、供货单位), 与 AdverisePageAdapter 相同
 */
public class BookPageAdapter extends AdverisePageAdapter {
}
