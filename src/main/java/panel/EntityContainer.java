/*
 * Holds one current instance of each of twenty-four entity types, so a form can bind to a single
 * bean and reach the entity it shows through a property path such as item.itemDesc. Each setter
 * replaces the stored reference and then announces the change through one shared
 * PropertyChangeSupport. That event is how bound components learn that a different entity has been
 * loaded. Getters only return the stored reference. A listener registered through
 * addPropertyChangeListener hears every property, because there is no per-property registration.
 */
package panel;

import entity.Area;
import entity.Bank;
import entity.Brand;
import entity.Category;
import entity.Customer;
import entity.Customeritem;
import entity.Discount;
import entity.Employee;
import entity.Item;
import entity.Itemgroup;
import entity.Payrollhours;
import entity.Receiving;
import entity.Salesman;
import entity.Series;
import entity.Shipper;
import entity.Site;
import entity.Supplier;
import entity.Terms;
import entity.Transactiontype;
import entity.Unitofmeasure;
import entity.User;
import entity.Usergroup;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class EntityContainer {

    /**
     * This is the single event dispatcher shared by all setters. It is created with this container
     * as the event source, so each event's source is the container and not the entity that
     * changed.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Every entity slot starts null and nothing in this class fills it. A bound path such as
     * area.name therefore cannot resolve until setArea has been called.
     */
    private Area area;
    private Bank bank;
    private Brand brand;
    private Category category;
    private Customer customer;
    private Customeritem customeritem;
    private Discount discount;
    private Employee employee;
    private Item item;
    private Itemgroup itemgroup;
    private Payrollhours payrollhours;
    private Receiving receiving;
    private Salesman salesman;
    private Series series;
    private Shipper shipper;
    private Site site;
    private Supplier supplier;
    private Unitofmeasure unitofmeasure;
    private User user;
    private Usergroup usergroup;
    private Terms terms;
    private Transactiontype transactiontype;
    private Withdrawal withdrawal;
    private Withdrawalsummary withdrawalsummary;

    /**
     * Leaves every slot null and no listeners attached, which suits bean-style creation as done in
     * ExpensesPanel.initComponents.
     */
    public EntityContainer(){}

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        // The old value must be captured before the assignment so the event can carry both values.
        // Reading this.area after the assignment would report the new value twice.
        Area oldArea = this.area;
        this.area = area;
        // PropertyChangeSupport skips the event when old and new are equal and non-null. Setting
        // the same Area again, or one that equals() the current one, notifies nobody, but a change
        // from null to null still fires.
        changeSupport.firePropertyChange("area", oldArea, area);
    }

    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank bank) {
        Bank oldBank = this.bank;
        this.bank = bank;
        changeSupport.firePropertyChange("bank", oldBank, bank);
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        Brand oldBrand = this.brand;
        this.brand = brand;
        changeSupport.firePropertyChange("brand", oldBrand, brand);
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        Category oldCategory = this.category;
        this.category = category;
        changeSupport.firePropertyChange("category", oldCategory, category);
    }

    public Customer getCustomer() {
        return customer;
    }

    /**
     * Passing null clears the slot and fires a change from the old customer to null. Bound fields
     * on that path then fall back to whatever null value their bindings define.
     */
    public void setCustomer(Customer customer) {
        Customer oldCustomer = this.customer;
        this.customer = customer;
        changeSupport.firePropertyChange("customer", oldCustomer, customer);
    }

    public Customeritem getCustomeritem() {
        return customeritem;
    }

    public void setCustomeritem(Customeritem customeritem) {
        Customeritem oldCustomeritem = this.customeritem;
        this.customeritem = customeritem;
        changeSupport.firePropertyChange("customeritem", oldCustomeritem, customeritem);
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        Discount oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        Employee oldEmployee = this.employee;
        this.employee = employee;
        changeSupport.firePropertyChange("employee", oldEmployee, employee);
    }

    public Item getItem() {
        return item;
    }

    /**
     * ExpensesPanel.setEntity routes here. Its bindings on item.* paths rely on this event to
     * refresh every field when a new Item is loaded.
     */
    public void setItem(Item item) {
        Item oldItem = this.item;
        this.item = item;
        changeSupport.firePropertyChange("item", oldItem, item);
    }

    public Itemgroup getItemgroup() {
        return itemgroup;
    }

    public void setItemgroup(Itemgroup itemgroup) {
        Itemgroup oldItemgroup = this.itemgroup;
        this.itemgroup = itemgroup;
        changeSupport.firePropertyChange("itemgroup", oldItemgroup, itemgroup);
    }

    public Payrollhours getPayrollhours() {
        return payrollhours;
    }

    public void setPayrollhours(Payrollhours payrollhours) {
        Payrollhours oldPayrollhours = this.payrollhours;
        this.payrollhours = payrollhours;
        changeSupport.firePropertyChange("payrollhours", oldPayrollhours, payrollhours);
    }

    public Receiving getReceiving() {
        return receiving;
    }

    public void setReceiving(Receiving receiving) {
        Receiving oldReceiving = this.receiving;
        // The property name string must match the getter name (receiving for getReceiving),
        // because listeners and EL bindings look properties up by that name. A mismatch would
        // leave bound components showing the previous entity.
        this.receiving = receiving;
        changeSupport.firePropertyChange("receiving", oldReceiving, receiving);
    }

    public Salesman getSalesman() {
        return salesman;
    }

    public void setSalesman(Salesman salesman) {
        Salesman oldSalesman = this.salesman;
        this.salesman = salesman;
        changeSupport.firePropertyChange("salesman", oldSalesman, salesman);
    }

    public Series getSeries() {
        return series;
    }

    public void setSeries(Series series) {
        Series oldSeries = this.series;
        this.series = series;
        changeSupport.firePropertyChange("series", oldSeries, series);
    }

    public Shipper getShipper() {
        return shipper;
    }

    public void setShipper(Shipper shipper) {
        Shipper oldShipper = this.shipper;
        this.shipper = shipper;
        changeSupport.firePropertyChange("shipper", oldShipper, shipper);
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        Site oldSite = this.site;
        this.site = site;
        changeSupport.firePropertyChange("site", oldSite, site);
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        Supplier oldSupplier = this.supplier;
        this.supplier = supplier;
        changeSupport.firePropertyChange("supplier", oldSupplier, supplier);
    }

    public Unitofmeasure getUnitofmeasure() {
        return unitofmeasure;
    }

    public void setUnitofmeasure(Unitofmeasure unitofmeasure) {
        Unitofmeasure oldUnitofmeasure = this.unitofmeasure;
        this.unitofmeasure = unitofmeasure;
        changeSupport.firePropertyChange("unitofmeasure", oldUnitofmeasure, unitofmeasure);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        User oldUser = this.user;
        this.user = user;
        changeSupport.firePropertyChange("user", oldUser, user);
    }

    public Usergroup getUsergroup() {
        return usergroup;
    }

    public void setUsergroup(Usergroup usergroup) {
        Usergroup oldUsergroup = this.usergroup;
        this.usergroup = usergroup;
        changeSupport.firePropertyChange("usergroup", oldUsergroup, usergroup);
    }

    public Terms getTerms() {
        return terms;
    }

    public void setTerms(Terms terms) {
        Terms oldTerms = this.terms;
        this.terms = terms;
        changeSupport.firePropertyChange("terms", oldTerms, terms);
    }

    public Transactiontype getTransactiontype() {
        return transactiontype;
    }

    public void setTransactiontype(Transactiontype transactiontype) {
        Transactiontype oldTransactiontype = this.transactiontype;
        this.transactiontype = transactiontype;
        changeSupport.firePropertyChange("transactiontype", oldTransactiontype, transactiontype);
    }

    public Withdrawal getWithdrawal() {
        return withdrawal;
    }

    public void setWithdrawal(Withdrawal withdrawal) {
        Withdrawal oldWithdrawal = this.withdrawal;
        this.withdrawal = withdrawal;
        changeSupport.firePropertyChange("withdrawal", oldWithdrawal, withdrawal);
    }

    public Withdrawalsummary getWithdrawalsummary() {
        return withdrawalsummary;
    }

    public void setWithdrawalsummary(Withdrawalsummary withdrawalsummary) {
        Withdrawalsummary oldWithdrawalsummary = this.withdrawalsummary;
        this.withdrawalsummary = withdrawalsummary;
        // The event fires after the field has been assigned, so a listener that calls
        // getWithdrawalsummary() inside its handler already sees the new value.
        changeSupport.firePropertyChange("withdrawalsummary", oldWithdrawalsummary, withdrawalsummary);
    }

    /**
     * Registers the listener for all property names at once. Events are delivered synchronously on
     * the thread that calls a setter, so every listener has run before that setter returns.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes one registration of the listener. Removing a listener that was never added, or one
     * already removed, does nothing.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
}
