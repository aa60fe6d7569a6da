package com.evnerel.deliveryman.entity;

/**
 * 提现记录; status 0 申请中, 1 成功, 2 失败, 3 转账中, 4 用户撤销.
 */
public class BillItem extends BaseEntity {
    public String applyDate;
    public float extAmount;
    public String processDate;
    /**
     * status uses the codes in the class comment; other values have no name.
     */
    public int status;
}
