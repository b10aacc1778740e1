/*
 * A lookup field: a read-only text field shows the chosen entity, and a button opens either a
 * selection dialog or a detail view, depending on lookupType. In Select mode the button opens the
 * LookupDialog subclass for the type, then loads the picked primary key through the EntityManager,
 * optionally with a pessimistic write lock. It stores the result with setEntity, which fires an
 * entity property change. In View mode it shows the matching BasePanel for the current entity.
 * setEnabled switches between the two modes, and the EntityManager comes from the setter or,
 * failing that, from an enclosing BaseForm.
 */
package lookup;

import entity.BaseEntity;

import form.BaseForm;
import form.MainMDI;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import panel.AreaPanel;
import panel.BankPanel;
import panel.BasePanel;
import panel.BrandPanel;
import panel.CategoryPanel;
import panel.CustomerPanel;
import panel.EmployeePanel;
import panel.ItemPanel;
import panel.ItemgroupPanel;
import panel.SalesmanPanel;
import panel.SeriesPanel;
import panel.ShipperPanel;
import panel.SitePanel;
import panel.SupplierPanel;
import panel.TermsPanel;
import panel.UnitofmeasurePanel;
import panel.UserPanel;
import panel.UsergroupPanel;

public class BaseLookup extends JPanel {
	
	/**
	 * Selects which dialog Select opens and which panel View shows; a type missing from a switch
	 * does nothing there, for example Gasoline in both, and Discount or Withdrawal under View.
	 */
	public static enum LookupType { Area, Bank, Brand, Category, Customer, Discount, Employee, Item, Itemgroup,
			Gasoline, Purchasing, Receiving, ReceivingForPayment, Receivingsummary, ReceivingType,
			Salesman, Series, Shipper, Site,
			Supplier, Terms, Unitofmeasure, User, Usergroup,
			Withdrawal, Withdrawalsummary, WithdrawalType
			}

	LookupType lookupType;
	
	/**
	 * When true, Select loads the chosen record with a pessimistic write lock.
	 */
	boolean lockEntity = false;
	/**
	 * Current selection, shown as its toString text and handed to the View panel.
	 */
	Object entity;
	/**
	 * Ancestors cached during the first button press; baseForm also anchors dialog placement and
	 * message boxes.
	 */
	BaseForm baseForm = null;
	BasePanel basePanel = null;
    MainMDI mainMDI = null;
	/**
	 * Used for find and refresh; if it is still null at the first press, it is taken from the
	 * enclosing BaseForm.
	 */
	EntityManager entityManager;
	/**
	 * SQL fragment passed unchanged to the lookup dialog constructors.
	 */
	String filter = null;
	
	public void setHasTransaction(boolean x){
		
	}

	public EntityManager getEntityManager() {
		return entityManager;
	}

	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	public boolean isLockEntity() {
		return lockEntity;
	}

	public void setLockEntity(boolean lockEntity) {
		this.lockEntity = lockEntity;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public LookupType getLookupType() {
		return lookupType;
	}

	public void setLookupType(LookupType lookupType) {
		this.lookupType = lookupType;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Does not call super, so the component stays enabled; disabling instead turns the button
		// into a View button, whose action command routes presses to the detail panel.
		if (enabled){
			selectButton.setText("Select");
			selectButton.setActionCommand("Select");
		}
		else {
			selectButton.setText("View");
			selectButton.setActionCommand("View");
		}
	}

	@Override
	public boolean requestFocusInWindow() {
		// Sends focus to the button so that Enter can open the lookup.
		selectButton.requestFocusInWindow();
		return true;
	}

	public Object getEntity() {
		return entity;
	}

	public void setEntity(Object entity) {
		// Null clears the text field; otherwise the caret moves to 0 so the start of a long name
		// stays visible.
		if (entity == null){
			textField.setText("");
		}
		else {
			textField.setText(entity.toString());
			textField.setCaretPosition(0);
		}

		Object oldEntity = this.entity;
		this.entity = entity;

		// Listeners on the entity property learn of each new selection; Swing sends no event when
		// the old and new values are equal and not null.
		firePropertyChange("entity", oldEntity, entity);
	}

	/**
	 * Creates new form BaseLookup
	 */
	public BaseLookup() {
		initComponents();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        textField = new JTextField();
        selectButton = new JButton();

        setAlignmentX(0.0F);
        setAlignmentY(0.0F);
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        setPreferredSize(new Dimension(200, 23));

        // The text field is display-only; its text changes only through setEntity.
        textField.setEnabled(false);
        textField.setName("textField"); // NOI18N

        selectButton.setText("Select");
        selectButton.setAlignmentY(0.0F);
        selectButton.setName("selectButton"); // NOI18N
        selectButton.setPreferredSize(new Dimension(67, 24));
        selectButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                selectButtonActionPerformed(evt);
            }
        });
        selectButton.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                selectButtonKeyPressed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(textField, GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(selectButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(selectButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents

	private void selectButtonActionPerformed(ActionEvent evt) {
		// The parent walk runs while baseForm is unset, so it repeats on every press if no
		// BaseForm encloses this panel. Each match overwrites the previous one, so the fields end
		// at the outermost ancestor of each kind, while entityManager comes from the innermost
		// BaseForm.
		if (baseForm == null) {
		    Container container = getParent();
		    while (container != null) {
		    	if (container instanceof BasePanel)
		    		basePanel = (BasePanel) container;
                if (container instanceof BaseForm) {
                	baseForm = (BaseForm) container;
                	if (entityManager == null) 
                		entityManager = baseForm.getBaseEntityManager();
                }
                if (container instanceof MainMDI) mainMDI = (MainMDI) container;
                container = container.getParent();
		    }
		}

		if (evt.getActionCommand().equals("Select")) {
			LookupDialog dialog = null;
			// lookupType must be set before a press, because switching on a null enum throws
			// NullPointerException.
			switch (lookupType){
				case Area:
					dialog = new AreaDialog(null, filter, entityManager);
					break;
				case Bank:
					dialog = new BankDialog(null, filter, entityManager);
					break;
				case Brand:
					dialog = new BrandDialog(null, filter, entityManager);
					break;
				case Category:
					dialog = new CategoryDialog(null, filter, entityManager);
					break;
				case Customer:
					dialog = new CustomerDialog(null, filter, entityManager);
					break;
				case Discount:
					dialog = new DiscountDialog(null, filter, entityManager);
					break;
				case Employee:
					dialog = new EmployeeDialog(null, filter, entityManager);
					break;
				case Item:
					dialog = new ItemDialog(null, filter, entityManager);
					break;
				case Itemgroup:
					dialog = new ItemgroupDialog(null, filter, entityManager);
					break;
				case Purchasing:                                                                  
					dialog = new PurchasingDialog(null, filter,
							filter, entityManager);
					break;
				case Receiving:
					dialog = new ReceivingDialog(null, null, null, filter, entityManager);
					break;
				case ReceivingForPayment:
					dialog = new ReceivingsummaryDialogForPayment(null, filter,
							filter, entityManager);
					break;
				case Receivingsummary:
					dialog = new ReceivingsummaryDialog(null, filter, null, entityManager);
					break;
				case ReceivingType:
					dialog = new ReceivingTypeDialog(null, filter, entityManager);
					break;
				case Salesman:
					dialog = new SalesmanDialog(null, filter, entityManager);
					break;
				case Series:
					dialog = new SeriesDialog(null, filter, entityManager);
					break;
				case Shipper:
					dialog = new ShipperDialog(null, filter, entityManager);
					break;
				case Site:
					dialog = new SiteDialog(null, filter, entityManager);
					break;
				case Supplier:
					dialog = new SupplierDialog(null, filter, entityManager);
					break;
				case Terms:
					dialog = new TermsDialog(null, filter, entityManager);
					break;
				case Unitofmeasure:
					dialog = new UnitofmeasureDialog(null, filter, entityManager);
					break;
				case User:
					dialog = new UserDialog(null, filter, entityManager);
					break;
				case Usergroup:
					dialog = new UsergroupDialog(null, filter, entityManager);
					break;
				case Withdrawal:    

					dialog = new WithdrawalDialog(null, filter, false,
							filter, filter, entityManager);
			        break;      
				case Withdrawalsummary:
					dialog = new WithdrawalsummaryDialog(null, filter, null, entityManager);
					break;
				case WithdrawalType:
					dialog = new WithdrawalTypeDialog(null, filter, entityManager);
					break;
				default:
					// A type without a dialog, such as Gasoline, ends the press with nothing
					// shown.
					return;
			}
			
			// Rows are loaded before display, and the pick is read back from getPrimaryKey once
			// setVisible returns.
			dialog.loadData();
			dialog.setLocationRelativeTo(baseForm);
			dialog.setVisible(true);

			BaseEntity returnedEntity = null;
			if (dialog.getPrimaryKey() != null) {
				if (lockEntity) {
					// A lock failure is reported and leaves returnedEntity null, so the field is
					// then cleared by setEntity.
					try {
						returnedEntity = (BaseEntity) entityManager.find(dialog.
								getEntityClass(), dialog.getPrimaryKey(),
								LockModeType.PESSIMISTIC_WRITE);
					}
					catch (Exception e) {
						// assumption is that pessimistic locking has failed
						JOptionPane.showMessageDialog(baseForm,
								"This record is currently being used by another user. Please try again.");
					}
				}
				else {
					// find returns a managed instance, so merge hands back that same instance, and
					// the refresh updates the object later passed to setEntity.
					returnedEntity = (BaseEntity) entityManager.find(dialog.
							getEntityClass(), dialog.getPrimaryKey());
					// reload the selected record's current state from the database
					entityManager.refresh(entityManager.merge(returnedEntity));
				}
				setEntity(returnedEntity);
			}
			else {
				// No key means no row was picked, so any previous selection is cleared.
				setEntity(null);
			}
		}
		else if (evt.getActionCommand().equals("View")) {
			// View builds a panel for the type, fills it from the current entity and shows it in a
			// BaseDialog.
			BaseDialog dialog = new BaseDialog(null, true);
			BasePanel panel = null;
			switch (lookupType){
				case Area:
					panel = new AreaPanel();
					break;
				case Bank:
					panel = new BankPanel();
					break;
				case Brand:
					panel = new BrandPanel();
					break;
				case Category:
					panel = new CategoryPanel();
					break;
				case Customer:
					// Only the Customer and Item panels receive the EntityManager.
					panel = new CustomerPanel(entityManager);
					break;
				case Employee:
					panel = new EmployeePanel();
					break;
				case Item:
					panel = new ItemPanel(entityManager);
					break;
				case Itemgroup:
					panel = new ItemgroupPanel();
					break;
				case Salesman:
					panel = new SalesmanPanel();
					break;
				case Series:
					panel = new SeriesPanel();
					break;
				case Shipper:
					panel = new ShipperPanel();
					break;
				case Site:
					panel = new SitePanel();
					break;
				case Supplier:
					panel = new SupplierPanel();
					break;
				case Terms:
					panel = new TermsPanel();
					break;
				case Unitofmeasure:
					panel = new UnitofmeasurePanel();
					break;
				case User:
					panel = new UserPanel();
					break;
				case Usergroup:
					panel = new UsergroupPanel();
					break;
			}
			
			if (panel != null) {
				panel.setEntity(entity);
				dialog.getContentPane().add(panel);
				// pack sizes the dialog to the panel's preferred size before it is centred on
				// baseForm, or on the screen when no BaseForm was found.
				dialog.pack();
				dialog.setLocationRelativeTo(baseForm);
				dialog.setVisible(true);
			}
		}
	}

	private void selectButtonKeyPressed(KeyEvent evt) {
		// Enter on the focused button acts like a click, opening the lookup or the view.
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			selectButton.doClick();
		}
	}

	private void moveDialog(JDialog dialog) {
		Point p = getLocationOnScreen();
		if (p.x > dialog.getOwner().getWidth() / 2)
			p.move(p.x - dialog.getWidth() + getWidth() - 5, p.y);
		if (p.y > dialog.getOwner().getHeight() / 2) {
			p.move(p.x, p.y - dialog.getHeight() - 5);
		}
		else {
			p.move(p.x, p.y + getHeight() + 5);
		}
		dialog.setLocation(p);
	}

	public void doClick() {
		// Lets the owning code trigger the button, running the same Select or View path as a user
		// press.
		selectButton.doClick();
	}

    // Variables declaration - do not modify//GEN-BEGIN:variables
    JButton selectButton;
    private JTextField textField;
    // End of variables declaration//GEN-END:variables
}
