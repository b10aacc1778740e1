/*
 * Maps one line of a sales order to the salesorder table: an item, ordered and received
 * quantities, a unit price and a discount chain that together give a net unit price and a line
 * amount. Setters notify listeners through the inherited changeSupport, and price and discount
 * changes cascade: recomputeNet sets net, setNet calls recomputeAmount, which sets amount and
 * fires a totalAmount change on the owning Salesordersummary. The discount is kept both as the raw
 * text last given and as up to seven fractional percentages plus a direct amount, which
 * getDiscount turns back into text. Received quantity is summed from linked withdrawals, and
 * getSaveError checks the line before saving.
 */
package entity;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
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
@Table(name = "salesorder")
@NamedQueries({
		@NamedQuery(name = "Salesorder.findAll", query = "SELECT s FROM Salesorder s") })
public class Salesorder extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Basic(optional = false)
	@Column(name = "SalesOrderID", nullable = false)
	private Long salesOrderID;

	// Owning order header, joined on its SalesOrderNo column rather than a surrogate key;
	// recomputeAmount reads its total, so it must be set before any setter that reaches
	// recomputeAmount.
	@JoinColumn(name = "SalesOrderNo", referencedColumnName = "SalesOrderNo", nullable = false)
	@ManyToOne(optional = false)
	private Salesordersummary salesOrderNo;

	@JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
	@ManyToOne(optional = false)
	private Item itemCode;

	@Basic(optional = false)
	@Column(name = "OrderQuantity", nullable = false)
	private Double orderQuantity;
	
	// Total released so far, normally filled by recomputeReceivedQuantity; getSaveError rejects a
	// line whose order quantity falls below it.
	@Basic(optional = false)
	@Column(name = "ReceivedQuantity", nullable = false)
	private Double receivedQuantity;

	@Basic(optional = false)
	@Column(name = "Price", nullable = false)
	private Double price;

	// Raw discount text exactly as last passed to setDiscount, before upper-casing; the parsed
	// parts below drive the arithmetic.
	@Column(name = "Discount", length = 45)
	private String discount;

	// Net unit price after the discount chain; left null until recomputeNet or setNet runs, and
	// recomputeAmount treats null as an amount of zero.
	@Column(name = "Net")
	private Double net;

	// Fractions rather than whole percents: 0.1 means +10%, applied as a multiplier of 1 + 0.1.
	@Basic(optional = false)
	@Column(name = "Percentage1", nullable = false)
	private float percentage1;

	@Basic(optional = false)
	@Column(name = "Percentage2", nullable = false)
	private float percentage2;

	@Basic(optional = false)
	@Column(name = "Percentage3", nullable = false)
	private float percentage3;

	@Basic(optional = false)
	@Column(name = "Percentage4", nullable = false)
	private float percentage4;

	@Basic(optional = false)
	@Column(name = "Percentage5", nullable = false)
	private float percentage5;

	@Basic(optional = false)
	@Column(name = "Percentage6", nullable = false)
	private float percentage6;

	@Basic(optional = false)
	@Column(name = "Percentage7", nullable = false)
	private float percentage7;

	// Flat amount added after all percentages, parsed from a token carrying a P.
	@Basic(optional = false)
	@Column(name = "Direct1", nullable = false)
	private double direct1;

	@Basic(optional = false)
	@Column(name = "Amount", nullable = false)
	private Double amount;

	@Basic(optional = false)
	@Column(name = "ItemPrint", nullable = false)
	private String itemPrint;

	@Basic(optional = false)
	@Column(name = "CreatedID", nullable = false, length = 15)
	private String createdID;

	@Column(name = "UpdatedID", length = 15)
	private String updatedID;

	@Basic(optional = false)
	@Column(name = "CreatedDate", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date createdDate;

	@Column(name = "UpdatedDate")
	@Temporal(TemporalType.TIMESTAMP)
	private Date updatedDate;

	// Withdrawals refer back through their salesOrderID field; only refresh cascades to them.
	@OneToMany(cascade = CascadeType.REFRESH, mappedBy = "salesOrderID")
	private List<Withdrawal> withdrawalList;

	// Fields are assigned directly so no recompute runs before salesOrderNo exists; net and amount
	// stay null and every percentage starts at zero.
	public Salesorder() {
		create();
		this.receivedQuantity=0D;
		this.orderQuantity = 0D;
		this.price = 0D;
		this.withdrawalList = new ArrayList<Withdrawal>();
		discount = "";
	}

	public Long getSalesOrderID() {
		return salesOrderID;
	}

	public void setSalesOrderID(Long salesOrderID) {
		Long oldSalesOrderID = this.salesOrderID;
		this.salesOrderID = salesOrderID;
		changeSupport.firePropertyChange("salesOrderID", oldSalesOrderID, salesOrderID);
	}

	public Salesordersummary getSalesOrderNo() {
		return salesOrderNo;
	}

	public void setSalesOrderNo(Salesordersummary salesOrderNo) {
		Salesordersummary oldSalesOrderNo = this.salesOrderNo;
		this.salesOrderNo = salesOrderNo;
		changeSupport.firePropertyChange("salesOrderNo", oldSalesOrderNo, salesOrderNo);
	}

	public Item getItemCode() {
		return itemCode;
	}

	public void setItemCode(Item itemCode) {
		Item oldItemCode = this.itemCode;
		this.itemCode = itemCode;
		changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
	}

	public Double getOrderQuantity() {
		return orderQuantity;
	}

	public void setOrderQuantity(Double orderQuantity) {
		this.orderQuantity = orderQuantity;
		recomputeAmount();
	}
	
	public Double getReceivedQuantity() {
		return receivedQuantity;
	}

	public void setReceivedQuantity(Double receivedQuantity) {
		Double oldReceivedQuantity = this.receivedQuantity;
		this.receivedQuantity = receivedQuantity;
		changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		Double oldPrice = this.price;
		this.price = price;
		changeSupport.firePropertyChange("price", oldPrice, price);
		recomputeNet();
	}

	public String getDiscountOriginal() {
		return discount;
	}

	// Writes each non-zero percentage as a signed whole-number percent with at most two decimals,
	// then the direct amount with a P after its sign. Example: percentage1 0.1, percentage2 -0.05,
	// direct1 -20 gives "+10 -5 -P20". Zero parts are left out, so a line with no discount yields
	// an empty string.
	public String getDiscount() {
		String temp = "";
		DecimalFormat format = new DecimalFormat("0.##");

		if (percentage1 != 0) {
			if (percentage1 > 0) {
				temp += "+";
			}
			temp += format.format(percentage1 * 100);
			temp += " ";
		}

		if (percentage2 != 0) {
			if (percentage2 > 0) {
				temp += "+";
			}
			temp += format.format(percentage2 * 100);
			temp += " ";
		}

		if (percentage3 != 0) {
			if (percentage3 > 0) {
				temp += "+";
			}
			temp += format.format(percentage3 * 100);
			temp += " ";
		}

		if (percentage4 != 0) {
			if (percentage4 > 0) {
				temp += "+";
			}
			temp += format.format(percentage4 * 100);
			temp += " ";
		}

		if (percentage5 != 0) {
			if (percentage5 > 0) {
				temp += "+";
			}
			temp += format.format(percentage5 * 100);
			temp += " ";
		}

		if (percentage6 != 0) {
			if (percentage6 > 0) {
				temp += "+";
			}
			temp += format.format(percentage6 * 100);
			temp += " ";
		}

		if (percentage7 != 0) {
			if (percentage7 > 0) {
				temp += "+";
			}
			temp += format.format(percentage7 * 100);
			temp += " ";
		}

		if (direct1 != 0) {
			if (direct1 > 0) {
				temp += "+P";
				temp += format.format(direct1);
			} else {
				temp += "-P";
				temp += format.format(direct1 * -1);

			}
		}

		return temp.trim();
	}

	// Parses space-separated percentages, plus an optional direct amount marked with "P".
	public void setDiscount(String discount) {
		// Captured in getDiscount's rebuilt form so a failed parse can be rolled back by
		// re-parsing it.
		String oldDiscount = getDiscount();
		try {
			if (discount == null || discount.trim().isEmpty()) {
				this.discount = discount;
				// Every part is zeroed first, so parts not named in the new text never keep
				// earlier values.
				setPercentage1(0);
				setPercentage2(0);
				setPercentage3(0);
				setPercentage4(0);
				setPercentage5(0);
				setPercentage6(0);
				setPercentage7(0);
				setDirect1(0);
				recomputeNet();
				changeSupport.firePropertyChange("discount", oldDiscount, getDiscount());
			} else {
				this.discount = discount;

				discount = discount.toUpperCase();

				setPercentage1(0);
				setPercentage2(0);
				setPercentage3(0);
				setPercentage4(0);
				setPercentage5(0);
				setPercentage6(0);
				setPercentage7(0);
				setDirect1(0);
				// Example: "10 -5 p20" becomes tokens "10", "-5", "P20": percentage1 = 0.1,
				// percentage2 = -0.05, direct1 = 20. A token's slot is its position among all
				// tokens, P tokens included, so "P5 10" puts 10% in percentage2; plain tokens past
				// the seventh are ignored and, with several P tokens, the last one wins.
				String[] split = discount.trim().split("\\s+");
				for (int i = 0; i < split.length; i++) {

					if (split[i].contains("P")) {
						// Only P and + are removed, so "-P20" keeps its sign and parses to -20.
						float peso = Float.parseFloat(split[i].replace("P", "").replace("+", ""));
						setDirect1(peso);
					} else {
						float percent = Float.parseFloat(split[i].replace("+", ""));

						if (i == 0) {
							setPercentage1(percent / 100);
						}

						if (i == 1) {
							setPercentage2(percent / 100);
						}

						if (i == 2) {
							setPercentage3(percent / 100);
						}

						if (i == 3) {
							setPercentage4(percent / 100);
						}

						if (i == 4) {
							setPercentage5(percent / 100);
						}

						if (i == 5) {
							setPercentage6(percent / 100);
						}

						if (i == 6) {
							setPercentage7(percent / 100);
						}
					}

				}

				if (discount.isEmpty() || price == null) {

				} else {
					// Percentages and direct1 were set without recomputing net, so net is rebuilt
					// once here from the final parts.
					recomputeNet();
				}

				changeSupport.firePropertyChange("discount", oldDiscount, getDiscount());
			}
		} catch (NumberFormatException e) {
			java.lang.System.out.println(itemCode == null ? null : itemCode.getItemCode());
			java.lang.System.out.println(this.discount);
			// Restores the previous parts by parsing their rebuilt text before rethrowing, so the
			// caller still sees the NumberFormatException while the line keeps its old numbers;
			// the raw text field ends up holding that rebuilt form.
			setDiscount(oldDiscount);
			throw e;
		}

	}

	public Double getNet() {
		return net;
	}

	// Takes a primitive so net is never set to null here; the change then flows on into amount and
	// the header total.
	public void setNet(double net) {
		Double oldNet = this.net;
		this.net = net;
		changeSupport.firePropertyChange("net", oldNet, net);
		recomputeAmount();
	}

	public float getPercentage1() {
		return percentage1;
	}

	// Each of percentage1 to percentage5 refreshes amount from the current net but does not
	// rebuild net itself; setDiscount calls recomputeNet after setting them.
	public void setPercentage1(float percentage1) {
		this.percentage1 = percentage1;
		recomputeAmount();
	}

	public float getPercentage2() {
		return percentage2;
	}

	public void setPercentage2(float percentage2) {
		this.percentage2 = percentage2;
		recomputeAmount();
	}

	public float getPercentage3() {
		return percentage3;
	}

	public void setPercentage3(float percentage3) {
		this.percentage3 = percentage3;
		recomputeAmount();

	}

	public float getPercentage4() {
		return percentage4;
	}

	public void setPercentage4(float percentage4) {
		this.percentage4 = percentage4;
		recomputeAmount();
	}

	public float getPercentage5() {
		return percentage5;
	}

	public void setPercentage5(float percentage5) {
		this.percentage5 = percentage5;
		recomputeAmount();
	}

	public float getPercentage6() {
		return percentage6;
	}

	public void setPercentage6(float percentage6) {
		this.percentage6 = percentage6;
	}

	public float getPercentage7() {
		return percentage7;
	}

	public void setPercentage7(float percentage7) {
		this.percentage7 = percentage7;

	}

	public double getDirect1() {
		return direct1;
	}

	// Changes only the stored value and its event; net is not rebuilt here.
	public void setDirect1(double direct1) {
		double oldDirect1 = this.direct1;
		this.direct1 = direct1;
		changeSupport.firePropertyChange("direct1", oldDirect1, direct1);
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		Double oldAmount = this.amount;
		this.amount = amount;
		changeSupport.firePropertyChange("amount", oldAmount, amount);
	}

	public String getItemPrint() {
		return itemPrint;
	}

	public void setItemPrint(String itemPrint) {
		String oldItemPrint = this.itemPrint;
		this.itemPrint = itemPrint;
		changeSupport.firePropertyChange("itemPrint", oldItemPrint, itemPrint);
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

	@Override
	public Date getCreatedDate() {
		return createdDate;
	}

	@Override
	public void setCreatedDate(Date createdDate) {
		Date oldCreatedDate = this.createdDate;
		this.createdDate = createdDate;
		changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
	}

	@Override
	public Date getUpdatedDate() {
		return updatedDate;
	}

	@Override
	public void setUpdatedDate(Date updatedDate) {
		Date oldUpdatedDate = this.updatedDate;
		this.updatedDate = updatedDate;
		changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (salesOrderID != null ? salesOrderID.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof Salesorder)) {
			return false;
		}
		Salesorder other = (Salesorder) object;
		if ((this.salesOrderID == null && other.salesOrderID != null)
				|| (this.salesOrderID != null && !this.salesOrderID.equals(other.salesOrderID))) {
			return false;
		}
		if ((this.itemCode == null && other.itemCode != null)
				|| (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return salesOrderNo.toString();
	}

	@Override
	public Object getPrimarykey() {
		return salesOrderID;
	}

	@Override
	public String getSaveError() {
		// Checks run in order and the first failure is returned as the message, so a missing
		// quantity is reported before any price problem.
		if (salesOrderNo == null) {
			return msgValueRequired("PO No.");
		}
		if (orderQuantity == null) {
			return msgValueRequired("Order Quantity");
		}
		if (orderQuantity == 0) {
			return msgValueCannotBeZero("Order Quantity");
		}
		if (orderQuantity < 0) {
			return msgValueCannotBeNegative("Order Quantity");
		}
		if (price == null) {
			return msgValueRequired("Price");
		}
		if (price < 0) {
			return msgValueCannotBeNegative("Price");
		}
		// Rounded through round2 so tiny floating-point differences between the two quantities do
		// not count as a shortfall.
		if (round2(getOrderQuantity() - getReceivedQuantity())<0){
			return "Order quantity cannot be less than Received Quantity.";
		}
		return msgNoError();
	}

	// Amount is quantity times net, for example 3 × 84.5 = 253.5, or zero when either value is
	// null. The header's total is read before and after so its listeners get one totalAmount event
	// with both values.
	private void recomputeAmount() {
		Double oldTotalAmount = salesOrderNo.getTotalAmount();

		if ((orderQuantity != null) && (net != null)) {
			setAmount(orderQuantity * net);
		} else {
			setAmount(0D);
		}

		salesOrderNo.firePropertyChange("totalAmount", oldTotalAmount, salesOrderNo.getTotalAmount());
	}

	// Sums getReleasedQuantity over the loaded withdrawals; an empty list gives zero.
	public void recomputeReceivedQuantity() {
		Double total = 0D;
		for (int i = 0; i < withdrawalList.size(); i++) {
			total += withdrawalList.get(i).getReleasedQuantity();
		}
		setReceivedQuantity(total);
	}

	public List<Withdrawal> getWithdrawalList() {
		return withdrawalList;
	}

	public void setWithdrawalList(List<Withdrawal> withdrawalList) {
		this.withdrawalList = withdrawalList;
	}

	// Applies the percentages one after another and then adds the direct amount. Example: price
	// 100, percentage1 0.1, percentage2 -0.05, direct1 -20 gives 100 × 1.1 × 0.95 − 20 = 84.5, up
	// to float rounding of the stored fractions. Requires a non-null price, since it is unboxed
	// here.
	public void recomputeNet() {
		setNet(price * (1 + percentage1) * (1 + percentage2) * (1 + percentage3) * (1 + percentage4) * (1 + percentage5)
				* (1 + percentage6) * (1 + percentage7) + direct1);
	}

}
