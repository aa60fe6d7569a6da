/*
 * One message shown to the courier, with its text and time.
 */
package com.evnerel.deliveryman.entity;

/**
 * 消息
 */
public class MessageEntity extends BaseEntity {
    public String content;
    public String time;
}
