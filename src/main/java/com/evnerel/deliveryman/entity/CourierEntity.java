/*
 * Holds the courier record from the backend; the @JSONField names map fastjson keys such as
 * "IsSorting" and "AccessToken" onto these fields, whose names differ from the keys.
 */
package com.evnerel.deliveryman.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 配送员信息
 */
public class CourierEntity extends BaseEntity {
    @JSONField(name = "UserId")
    public int userId;
    @JSONField(name = "AccessToken")
    public String accessToken;
    @JSONField(name = "IsSorting")
    public boolean sortingPermission;
    @JSONField(name = "IsPickUp")
    public boolean pickupPermission;
    @JSONField(name = "IsDistribution")
    public boolean distributionPermission;
    @JSONField(name = "IsGroupLeader")
    public boolean groupLeader;
    @JSONField(name = "Cellphone")
    public String cellphone;
    @JSONField(name = "Name")
    public String name;
}
