package com.telnotix.shipper.entity;

/** 语音留言 */
public class Recorder {

}
