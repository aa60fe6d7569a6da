/*
 * One bill, with its date, income, sorting and delivery counts, collection total and whether it is
 * paid.
 */
package com.evnerel.deliveryman.entity;

/**
 * 账单
 */
public class BillEntity extends BaseEntity {
    public int billId;
    public String billDate;
    public float incomeAmount;
    public int sortingNumber;
    public int desNumber;
    public float collectionAmount;
    public boolean paid;
}
