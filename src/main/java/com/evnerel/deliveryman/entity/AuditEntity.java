/*
 * One invitation record: the invitee's name and phone, registration date, and audit date and
 * status.
 */
package com.evnerel.deliveryman.entity;

/**
 * 邀请记录
 */
public class AuditEntity extends BaseEntity {
    public String regDate;
    public String name;
    public String mobile;
    public String auditDate;
    public String auditStatus;
}
