/*
 * JPA entity for the item table, keyed by a caller-assigned string code, holding brand, group, buy
 * and use units, a conversion factor, selling price and cost. It also holds child lists of
 * purchases, receivings, component links, scheduled prices and customer prices. Most setters
 * report changes through the inherited changeSupport, but the list setters and the created/updated
 * date setters do not. Descriptions and specs are stored in upper case, and setting the buy unit
 * also overwrites the use unit. getSaveError validates required fields in a fixed order and, once
 * those pass, calls checkEffectivity. That call moves any due pending Itemprice into sellingPrice
 * before the price check runs.
 */
package entity;

import converter.ItemTypeConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "item")
@NamedQueries({
        @NamedQuery(name = "Item.findAll", query = "SELECT i FROM Item i")})
public class Item extends BaseEntity implements Serializable {

    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    @Basic(optional = false)
    @Column(name = "Conversion", nullable = false)
    private Float conversion;
    @Column(name = "SellingPrice")
    private Double sellingPrice;
    @Column(name = "Cost")
    private Double cost;
    // Only REFRESH cascades to purchases and receivings, so saving or removing an item leaves
    // those rows alone. The constructor leaves purchasingList null on a new instance.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "itemCode")
    private List<Purchasing> purchasingList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "itemCode")
    private List<Receiving> receivingList;

    private static final long serialVersionUID = 1L;
    // The code is assigned by the caller, not generated, so it must be set before the item is used
    // in sets, maps or equals.
    @Id
    @Basic(optional = false)
    @Column(name = "ItemCode", nullable = false, length = 45)
    private String itemCode;
    @Basic(optional = false)
    @Column(name = "ItemDesc", nullable = false, length = 100)
    private String itemDesc;
    @Basic
    @Column(name = "ItemSpecs", length = 100)
    private String itemSpecs;
    @JoinColumn(name = "BrandCode", referencedColumnName = "BrandCode")
    @ManyToOne
    private Brand brandCode;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @JoinColumn(name = "UseUnit", referencedColumnName = "UnitOfMeasureCode", nullable = false)
    @ManyToOne(optional = false)
    private Unitofmeasure useUnit;
    @JoinColumn(name = "ItemGroupCode", referencedColumnName = "ItemGroupCode", nullable = false)
    @ManyToOne(optional = false)
    private Itemgroup itemGroupCode;
    @JoinColumn(name = "BuyUnit", referencedColumnName = "UnitOfMeasureCode", nullable = false)
    @ManyToOne(optional = false)
    private Unitofmeasure buyUnit;
    // Transient, so it is never persisted; each instance, including one loaded by JPA, builds its
    // own converter.
    @Transient
    private ItemTypeConverter converter = new ItemTypeConverter();

    // CascadeType.ALL makes persist, merge and remove on the item flow to its Itemitem rows. The
    // rows own the link through their item1 field.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "item1")
    private List<Itemitem> itemitemList;

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemCode")
    private List<Itemprice> itempriceList;
    // Customer-specific prices cascade fully, so removing an item also removes its Customeritem
    // rows. The constructor leaves this list null on a new instance.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemCode")
    private List<Customeritem> customeritemList;

    @Column(name = "Expiry")
    private boolean expiry;
    @Column(name = "Type", length = 255)
    private String type;

    // The inherited create() runs before the defaults: conversion 1, status 'A' and selling price
    // 0.0. Three lists start empty so checkEffectivity and getLastMileage can iterate them right
    // away.
    public Item() {
        create();
        conversion = 1f;
        status = 'A';
        itemitemList = new ArrayList<>();
        itempriceList = new ArrayList<>();
        receivingList = new ArrayList<>();
        sellingPrice = 0.0;
    }

    public boolean isExpiry() {
        return expiry;
    }

    public void setExpiry(boolean expiry) {
        boolean oldExpiry = this.expiry;
        this.expiry = expiry;
        changeSupport.firePropertyChange("expiry", oldExpiry, expiry);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        String oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        String oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        // The argument is upper-cased before the old value is read, so "abc" is stored and
        // reported as "ABC". A null argument throws NullPointerException here, unlike
        // setItemSpecs, which lets null through.
        itemDesc = itemDesc.toUpperCase();
        String oldItemDesc = this.itemDesc;
        this.itemDesc = itemDesc;
        changeSupport.firePropertyChange("itemDesc", oldItemDesc, itemDesc);
    }

    public String getItemSpecs() {
        return itemSpecs;
    }

    public void setItemSpecs(String itemSpecs) {
        itemSpecs = itemSpecs == null ? null : itemSpecs.toUpperCase();
        String oldItemSpecs = this.itemSpecs;
        this.itemSpecs = itemSpecs;
        changeSupport.firePropertyChange("itemSpecs", oldItemSpecs, itemSpecs);
    }

    public Brand getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(Brand brandCode) {
        Brand oldBrandCode = this.brandCode;
        this.brandCode = brandCode;
        changeSupport.firePropertyChange("brandCode", oldBrandCode, brandCode);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    public Unitofmeasure getUseUnit() {
        return useUnit;
    }

    public void setUseUnit(Unitofmeasure useUnit) {
        Unitofmeasure oldUseUnit = this.useUnit;
        this.useUnit = useUnit;
        changeSupport.firePropertyChange("useUnit", oldUseUnit, useUnit);
    }

    public Itemgroup getItemGroupCode() {
        return itemGroupCode;
    }

    public void setItemGroupCode(Itemgroup itemGroupCode) {
        Itemgroup oldItemGroupCode = this.itemGroupCode;
        this.itemGroupCode = itemGroupCode;
        changeSupport.firePropertyChange("itemGroupCode", oldItemGroupCode, itemGroupCode);
    }

    public Unitofmeasure getBuyUnit() {
        return buyUnit;
    }

    public void setBuyUnit(Unitofmeasure buyUnit) {
        Unitofmeasure oldBuyUnit = this.buyUnit;
        this.buyUnit = buyUnit;
        changeSupport.firePropertyChange("buyUnit", oldBuyUnit, buyUnit);
        // Setting the buy unit also resets the use unit to the same unit, firing a buyUnit event
        // and then a useUnit event. A different use unit must be set after this call, not before.
        setUseUnit(buyUnit);
    }

    public List<Itemitem> getItemitemList() {
        return itemitemList;
    }

    public void setItemitemList(List<Itemitem> itemitemList) {
        // The list setters replace the reference without firing a property change.
        this.itemitemList = itemitemList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash comes from the item code alone, matching equals; items without a code all hash
        // to 0.
        hash += (itemCode != null ? itemCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Item)) {
            return false;
        }
        Item other = (Item) object;
        // Two items are equal when their codes match, and two items with null codes also compare
        // equal.
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The description is returned as the text form, so an item with no description yields
        // null.
        return itemDesc;
    }

    @Override
    public Object getPrimarykey() {
        return itemCode;
    }

    @Override
    public String getSaveError() {
        if (brandCode == null) {
            return msgValueRequired("Brand");
        } else if (itemGroupCode == null) {
            return msgValueRequired("Item Group");
        } else if (itemDesc == null || itemDesc.isEmpty()) {
            return msgValueRequired("Item Description");
        } else if (buyUnit == null) {
            return msgValueRequired("Buy Unit");
        } else if (useUnit == null) {
            return msgValueRequired("Use Unit");
        } else {
            // checkEffectivity runs only after the five required fields pass, and it can change
            // sellingPrice before the null check below. The save path can therefore modify this
            // item and its Itemprice rows even when it then returns an error.
            checkEffectivity();
            if (sellingPrice == null) {
                return msgValueRequired("Price");
            } else if (conversion == 0) {
                return msgValueCannotBeZero("Conversion");
            }
            return msgNoError();
        }
    }

    // Each pending price ('N') whose effectivity date is set and not after now is applied. Its
    // price is copied into sellingPrice, the item is marked updated, and the entry is set to 'A'
    // and marked updated. If several are due, the last one in list order sets the final price.
    // Example: pending 10 dated yesterday and pending 12 dated tomorrow give sellingPrice 10; only
    // the first becomes 'A'.
    public void checkEffectivity() {
        Date today = new Date();
        Itemprice itemPrice;
        for (Iterator<Itemprice> it = itempriceList.iterator(); it.hasNext();) {
            itemPrice = it.next();
            if (itemPrice.getStatus() == 'N') {
                // !after(today) also accepts a date exactly equal to now; a null date keeps the
                // entry pending.
                if (itemPrice.getEffectivityDate() != null && !itemPrice.getEffectivityDate().after(today)) {
                    setSellingPrice(itemPrice.getPrice());
                    update();
                    itemPrice.setStatus('A');
                    itemPrice.update();
                }
            }
        }
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }

    public Float getConversion() {
        return conversion;
    }

    public void setConversion(Float conversion) {
        Float oldConversion = this.conversion;
        this.conversion = conversion;
        changeSupport.firePropertyChange("conversion", oldConversion, conversion);
    }

    public Double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Double sellingPrice) {
        Double oldSellingPrice = this.sellingPrice;
        this.sellingPrice = sellingPrice;
        changeSupport.firePropertyChange("sellingPrice", oldSellingPrice, sellingPrice);
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        Double oldCost = this.cost;
        this.cost = cost;
        changeSupport.firePropertyChange("cost", oldCost, cost);
    }

    public List<Purchasing> getPurchasingList() {
        return purchasingList;
    }

    public void setPurchasingList(List<Purchasing> purchasingList) {
        this.purchasingList = purchasingList;
    }

    public List<Itemprice> getItempriceList() {
        return itempriceList;
    }

    public void setItempriceList(List<Itemprice> itempriceList) {
        this.itempriceList = itempriceList;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        // Unlike the other setters, the two audit date setters store the value without firing a
        // property change.
        this.createdDate = createdDate;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    // Scans every receiving and keeps the largest current mileage, starting from 0.0. An empty
    // list, or one with only zero or negative readings, returns 0.0; readings 1200, 1500 and 900
    // return 1500.
    public Double getLastMileage() {
        Double lastMileage = 0.0;
        Receiving receiving;
        for (int i = 0; i < receivingList.size(); i++) {
            receiving = receivingList.get(i);
            if (receiving.getCurrentMileage() > lastMileage) {
                lastMileage = receiving.getCurrentMileage();
            }
        }

        return lastMileage;

    }

}
