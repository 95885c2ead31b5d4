/*
 * Room entity that maps each private field to a column of the products table through its getter
 * and setter, so renaming or adding a field changes the table's columns.
 */
package com.quasabex.talk.api.entity.pojo.rest;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A premium product as the server lists it, kept in the products table.
 */
@Entity(tableName = "products")
public class RemoteProduct {

    @PrimaryKey
    private int id;
    private int type;
    private boolean active;
    /**
     * Price and dates are stored as the strings given, unparsed.
     */
    private String price;
    private String currency;
    private String dateStart;
    private String dateEnd;
    /**
     * The only nullable number here: null means no sale value, while the primitive ints default to
     * 0.
     */
    private Integer sale;
    private String productName;
    private int osType;

    public int getId() { return id; }
    public int getType() { return type; }
    public boolean isActive() { return active; }
    public String getPrice() { return price; }
    public String getCurrency() { return currency; }
    public String getDateStart() { return dateStart; }
    public String getDateEnd() { return dateEnd; }
    public Integer getSale() { return sale; }
    public String getProductName() { return productName; }
    public int getOsType() { return osType; }

    public void setId(int id) { this.id = id; }
    public void setType(int type) { this.type = type; }
    public void setActive(boolean active) { this.active = active; }
    public void setPrice(String price) { this.price = price; }
    public void setCurrency(String currency) { this.currency = currency; }
    public void setDateStart(String dateStart) { this.dateStart = dateStart; }
    public void setDateEnd(String dateEnd) { this.dateEnd = dateEnd; }
    public void setSale(Integer sale) { this.sale = sale; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setOsType(int osType) { this.osType = osType; }
}
