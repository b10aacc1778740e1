/*
 * JPA entity for one withdrawal summary row. It heads a list of Withdrawal lines and Payments and
 * links to a site, customer, salesman, terms, two users and up to two discount items. Setters
 * store the value, then report old and new values through the inherited changeSupport, and some
 * also report derived "balance" or "credit" values. Counts, amounts and balance are recomputed
 * from withdrawalList on every call rather than stored. getSaveError validates the header, picks
 * discount items from the lines, then hands the lines to the inherited check, and reassignPayments
 * spreads the total paid across the lines in list order.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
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

@Entity
@Table(name = "withdrawalsummary")
@NamedQueries({
    // The query has no WHERE or ORDER BY, so it returns every row in provider order.
    @NamedQuery(name = "Withdrawalsummary.findAll", query = "SELECT w FROM Withdrawalsummary w")})
public class Withdrawalsummary extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // The only identity field: equals, hashCode, toString and getPrimarykey all read it and
    // nothing else.
    @Id
    @Basic(optional = false)
    @Column(name = "WithdrawalNo", nullable = false)
    private String withdrawalNo;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @Column(name = "DocumentNo")
    private String documentNo;
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;
    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode")
    @ManyToOne
    private Transactiontype typeCode;
    // A flat amount taken once off the sum of line balances in getBalance, not applied per line.
    @Column(name = "Discount")
    private float discount;
    @Basic(optional = false)
    @Column(name = "EWT", nullable = false)
    private boolean ewt;
    @Column(name = "StatementNo")
    private String statementNo;
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "StatementDate")
    @Temporal(TemporalType.DATE)
    private Date statementDate;
    @Column(name = "CounterNo")
    private String counterNo;
    @Column(name = "DocumentType")
    private String documentType;
    // The stored code; a new summary starts at 'N', and getStatus turns a stored 'A' into a
    // derived code.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // The inverse side, owned by Withdrawal.withdrawalNo; persist, merge and refresh cascade to
    // the lines, but removal does not.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH},  mappedBy = "withdrawalNo")
    private List<Withdrawal> withdrawalList;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode", nullable = false)
    @ManyToOne(optional = false)
    private Terms termCode;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @JoinColumn(name = "SalesManCode", referencedColumnName = "SalesManCode")
    @ManyToOne
    private Salesman salesManCode;
    // Both discount items are filled by getSaveError from the lines, so values set here before
    // saving are replaced.
    @JoinColumn(name = "DiscountCode1", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item discountCode1;
    @JoinColumn(name = "DiscountCode2", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item discountCode2;
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH},  mappedBy = "withdrawalNo")
    private List<Payment> paymentList;

    

    // Defaults for a new document: status 'N', preparer and site from LoginInfo, date now, type
    // "SI". The two lists are created here, and the methods that loop over them without a null
    // check depend on that.
    public Withdrawalsummary() {
        super();
        create();
        this.status='N';
        this.preparedBy = LoginInfo.getUser();
        this.documentDate =  new Date();
        this.ewt = false;
        this.discount = 0;
        this.siteCode=LoginInfo.getSite();
        this.documentType="SI";
        this.withdrawalList = new ArrayList<Withdrawal>();
        this.paymentList = new ArrayList<Payment>();
    }

    // Sets only the key: no create(), no defaults and no lists, so withdrawalList-based methods
    // need setWithdrawalList first.
    public Withdrawalsummary(String withdrawalNo) {
        this.withdrawalNo = withdrawalNo;
    }

    // The status argument is unboxed into a char, so passing null throws NullPointerException.
    public Withdrawalsummary(String withdrawalNo, Date documentDate, Character status, String createdID, Date createdDate) {
        this.withdrawalNo = withdrawalNo;
        this.documentDate = documentDate;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }
    
    

    public String getWithdrawalNo() {
        return withdrawalNo;
    }

    // Every setter here keeps the old value before assigning so the event can carry both old and
    // new.
    public void setWithdrawalNo(String withdrawalNo) {
        String oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        Date oldDeliveryDate = this.deliveryDate;
        this.deliveryDate = deliveryDate;
        changeSupport.firePropertyChange("deliveryDate", oldDeliveryDate, deliveryDate);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public Transactiontype getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public float getDiscount() {
        return discount;
    }

    // The old balance is read before the field changes because getBalance subtracts discount; with
    // line balances of 500 and discount going 0 to 50, listeners get "balance" 500 to 450.
    public void setDiscount(float discount) {
        double oldBalance=getBalance();
        float oldDiscount=this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount",oldDiscount, discount);
        changeSupport.firePropertyChange("balance", oldBalance,getBalance());
    }
    

    public boolean isEwt() {
        return ewt;
    }

    // Each line is recomputed after the ewt event is fired; a null withdrawalList makes the loop
    // throw.
    public void setEwt(boolean ewt) {
        boolean oldEwt = this.ewt;
        this.ewt = ewt;
        changeSupport.firePropertyChange("ewt", oldEwt, ewt);
        for (int n=0;n<withdrawalList.size();n++){
           withdrawalList.get(n).recomputeAmount();
        }
    }

    public String getStatementNo() {
        return statementNo;
    }

    public void setStatementNo(String statementNo) {
        String oldStatementNo = this.statementNo;
        this.statementNo = statementNo;
        changeSupport.firePropertyChange("statementNo", oldStatementNo, statementNo);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks=this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks",oldRemarks, remarks);
    }

    public Date getStatementDate() {
        return statementDate;
    }

    public void setStatementDate(Date statementDate) {
        Date oldStatementDate = this.statementDate;
        this.statementDate = statementDate;
        changeSupport.firePropertyChange("statementDate", oldStatementDate, statementDate);
    }

    public String getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(String counterNo) {
        String oldCounterNo=this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo",oldCounterNo, counterNo);
    }
    
    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        String oldDocumentType=this.documentType;
        this.documentType = documentType;
        changeSupport.firePropertyChange("documentType",oldDocumentType, documentType);
    }

    // Returns the stored code as is, bypassing the 'A' mapping done by getStatus.
    public char getOriginalStatus() {
        return status;
    }
    
    // Only 'A' is mapped: 'P' if any line has a positive paid amount, otherwise 'U'. For example,
    // 'A' with lines paid 0 and 20 gives 'P', and all-zero gives 'U'; every other code is returned
    // unchanged.
    public char getStatus() {
        if (this.status=='A'){
            for (Withdrawal withdrawal : withdrawalList){
                if (withdrawal.getPaidAmount()>0){
                    return 'P';
                }
            }
            return 'U';
        }else{
            return status;
        }
    }

    // The event carries the stored codes, not what getStatus would return.
    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public String getCreatedID() {
        return createdID;
    }

    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    public String getUpdatedID() {
        return updatedID;
    }

    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }
    

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    // Replaces the list reference without firing an event, so views of totals or balance are not
    // told.
    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        this.withdrawalList = withdrawalList;
    }

    // A null list counts as zero lines.
    public int getNumberOfItems(){
        if (withdrawalList!=null){
            return withdrawalList.size();
        }else{
            return 0;
        }
    }
    public Double getOriginalAmount(){
        Double totalAmount=0.0;
        if (withdrawalList!=null){
            for (Withdrawal withdrawal: withdrawalList){
                if (withdrawal.getReleasedQuantity()!=null && withdrawal.getPrice()!=null){
                    totalAmount=totalAmount+(withdrawal.getReleasedQuantity()*withdrawal.getPrice());
                }
            }
        }
        return totalAmount;
    }
    // Adds up each line's stored amount and skips nulls, so it can differ from getOriginalAmount
    // when line amounts hold adjustments.
    public Double getTotalAmount(){
        Double totalAmount=0.0;
        if (withdrawalList!=null){
            for (Withdrawal withdrawal: withdrawalList){
                if (withdrawal.getAmount()!=null){
                    totalAmount=totalAmount+(withdrawal.getAmount());
                }
            }
        }
        return totalAmount;
    }
    // Each of the five percentages is used as a fraction through (1 - p). For a line of 2×10 with
    // p1 0.1, p2 0.05 and the rest 0: 20 × 0.9 × 0.95 = 17.1.
    public Double getDiscountedAmount(){
        Double discountedAmount=0.0;
        if (withdrawalList!=null){
            for (Withdrawal withdrawal: withdrawalList){
                if (withdrawal.getReleasedQuantity()!=null && withdrawal.getPrice()!=null){
                    discountedAmount=discountedAmount+(withdrawal.getReleasedQuantity()*withdrawal.getPrice()*(1-withdrawal.getPercentage1())*(1-withdrawal.getPercentage2())*(1-withdrawal.getPercentage3())*(1-withdrawal.getPercentage4())*(1-withdrawal.getPercentage5()));
                }
            }
        }
        return discountedAmount;
    }
    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy=this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy",oldApprovedBy, approvedBy);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }
    
    // Credit is read before the customer changes so the "credit" event has the old value. The
    // salesman is copied only if the new customer has one, and terms only if the customer is
    // non-null, so clearing the customer keeps both. The summary moves from the old customer's
    // list to the new one; reassigning the same customer removes it, then appends it again.
    public void setCustomerCode(Customer customerCode) {
        Double oldCredit=getCredit();
        Customer oldCustomerCode=this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
        changeSupport.firePropertyChange("credit", oldCredit, getCredit());
        setDiscountAndEWT();               
        if (customerCode!=null && customerCode.getSalesManCode()!=null){
            setSalesManCode(customerCode.getSalesManCode());
        }
        if (oldCustomerCode!=null){
            oldCustomerCode.getWithdrawalsummaryList().remove(this);
        }
        if (customerCode!=null){
            setTermCode(customerCode.getTermCode());
            customerCode.getWithdrawalsummaryList().add(this);   
            
        }
    }
 

    public Salesman getSalesManCode() {
        return salesManCode;
    }

    public void setSalesManCode(Salesman salesManCode) {
        Salesman oldSalesManCode=this.salesManCode;
        this.salesManCode = salesManCode;
         changeSupport.firePropertyChange("salesManCode", oldSalesManCode, salesManCode);
    }

    public Item getDiscountCode1() {
        return discountCode1;
    }

    public void setDiscountCode1(Item discountCode1) {
        Item oldDiscountCode1=this.discountCode1;
        this.discountCode1 = discountCode1;
        changeSupport.firePropertyChange("discountCode1", oldDiscountCode1, discountCode1);
    }
    
    // Returns the first line whose item equals discountCode1, or null when the code is unset or no
    // line matches; every line needs a non-null item code.
    public Withdrawal getDiscountID1() {
        if (discountCode1!=null){
            for (int n=0; n<withdrawalList.size();n++){
                if (withdrawalList.get(n).getItemCode().equals(discountCode1)){
                    return withdrawalList.get(n);
                }
            }
        }
        return null;
    }

    public Item getDiscountCode2() {
        return discountCode2;
    }

    public void setDiscountCode2(Item discountCode2) {
        Item oldDiscountCode2=this.discountCode2;
        this.discountCode2 = discountCode2;
         changeSupport.firePropertyChange("discountCode2", oldDiscountCode2, discountCode2);
    }
    
      // Same lookup as getDiscountID1, matched against discountCode2.
      public Withdrawal getDiscountID2() {
        if (discountCode2!=null){
            for (int n=0; n<withdrawalList.size();n++){
                if (withdrawalList.get(n).getItemCode().equals(discountCode2)){
                    return withdrawalList.get(n);
                }
            }
        }
        return null;
    }
     // Credit limit minus the customer's balance, which may be negative; a limit of 10000 with
     // balance 2500 gives 7500. It is 0 when there is no customer or no limit.
     public double getCredit(){
         double credit=0;
         if (customerCode!=null && customerCode.getCreditLimit()!=null){
          credit=customerCode.getCreditLimit()-customerCode.getBalance();
         }
         return credit;         
     }
    // The hash changes once a key is assigned, so a summary put in a hash set or map while keyless
    // cannot be found after its key is set.
    public int hashCode() {
        int hash = 0;
        hash += (withdrawalNo != null ? withdrawalNo.hashCode() : 0);
        return hash;
    }

    // Two summaries with null keys compare equal, which also affects list removal in
    // setCustomerCode.
    public boolean equals(Object object) {
        if (!(object instanceof Withdrawalsummary)) {
            return false;
        }
        Withdrawalsummary other = (Withdrawalsummary) object;
        if ((this.withdrawalNo == null && other.withdrawalNo != null) || (this.withdrawalNo != null && !this.withdrawalNo.equals(other.withdrawalNo))) {
            return false;
        }
        return true;
    }

    public String toString() {
        return withdrawalNo;
    }
    
    public Object getPrimarykey() {
        return withdrawalNo;
    }
    
     // The checks run in order and return the first message, and the date checks compare with the
     // current time. It is named like a getter, yet when those checks pass it changes state and
     // fires events before delegating to the inherited list check.
     public String getSaveError(){
         if (siteCode==null){
             return msgValueRequired("Site Code");
         }else if(documentDate==null){
             return msgValueRequired("DR Date");
         }else if(documentDate.after(new Date())){
            return msgValueCannotBeLater("DR Date", "Today");
         }else if (approvedDate!=null && approvedDate.after(new Date())){
             return msgValueCannotBeLater("Approved Date", "Today");
         }else{
             // Both codes are cleared first so an item from a line that was removed does not
             // survive the rescan.
             setDiscountCode1(null);
             setDiscountCode2(null);
             for (int n=0;n<withdrawalList.size();n++){
                 // A line qualifies when its item group code is "DISCOUNT" and its conversion is
                 // positive; the chain needs a non-null item and group on every line.
                 if (withdrawalList.get(n).getItemCode().getItemGroupCode().getItemGroupCode().equals("DISCOUNT")&& withdrawalList.get(n).getItemCode().getConversion()!=null && withdrawalList.get(n).getItemCode().getConversion()>0){
                     // The first qualifying item goes to code 1, and each later one overwrites
                     // code 2, so with three such lines code 2 ends as the third.
                     if (discountCode1==null){
                         setDiscountCode1(withdrawalList.get(n).getItemCode());
                     }else{
                         setDiscountCode2(withdrawalList.get(n).getItemCode());
                     }
                 }
             }
             recomputeDiscount();
             return getSaveError(withdrawalList);
           
         }
     }
    private void setDiscountAndEWT(){
           
    }
    // Lines added to withdrawalList after this call are not registered until it is called again.
    public void addUpdateListener() {
         super.addUpdateListener();
         if (withdrawalList!=null){
             for (int n=0;n<withdrawalList.size();n++){
                 withdrawalList.get(n).addUpdateListener();
             }
         }
        
    }
    
    public void recomputeDiscount(){
        
    }
    
    
    // Pools every payment and fills lines in list order, each up to its amount, then gives
    // leftovers to the last line. With payments of 150 and line amounts 100 and 80, the lines are
    // paid 100 and 50. With 200, the lines are paid 100 and 80, and the last line takes the extra
    // 20.
    public void reassignPayments(){
        double oldBalance=getBalance();
        double balance=0;
        double amount=0;
        for (int n=0;n<paymentList.size();n++){
            amount=amount+paymentList.get(n).getPaidAmount();
        }
        for (int n=0;n<withdrawalList.size();n++){
            // Every line is reset first, so earlier allocations never carry over.
            withdrawalList.get(n).setPaidAmount(0);
            // The amount > 0 guard sends a zero pool to the else branch, so a line with a negative
            // amount gets 0 paid rather than growing the pool.
            if (amount >= withdrawalList.get(n).getAmount() && amount>0){                
                 withdrawalList.get(n).setPaidAmount(withdrawalList.get(n).getAmount());
                 amount-=withdrawalList.get(n).getAmount();
            }else{
                 withdrawalList.get(n).setPaidAmount(amount);                
                 amount=0;
            }
            balance+=withdrawalList.get(n).getBalance();
        }
        // Only money left after every line is full reaches here; it is skipped when there are no
        // lines.
        if(amount>0 && !withdrawalList.isEmpty()){//excess is overpayment
            Withdrawal withdrawal =withdrawalList.get(withdrawalList.size()-1);
            withdrawal.setPaidAmount(withdrawal.getPaidAmount()+amount);
            // The line balance was summed before this top-up, so the excess is taken off here to
            // match.
            balance-=amount;
        }
         // Subtracting discount gives the same formula as getBalance.
         changeSupport.firePropertyChange("balance", oldBalance, balance-discount);
    }
    // The sum of line balances minus the header discount; it goes negative when the discount is
    // larger than what is owed.
    public double getBalance(){
        double amount=0;
        for (Withdrawal withdrawal : withdrawalList) {            
            amount+=withdrawal.getBalance();
        }
        amount-=discount;
        return amount;
    }
    public List<Payment> getPaymentList() {
        return paymentList;
    }

    // Replaces the list without an event, and reassignPayments must be called for line paid
    // amounts to reflect it.
    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    
}
