-- Seed rows: the main site, its own customer/supplier, default customer/supplier, transaction types,
-- the memo/discount item groups and memo item, and the admin user with all rights. Run after schema.sql.

INSERT INTO site (SiteCode, SiteName, CompanyName, Address1, Address2, TelephoneNo, Email, Status, CreatedID, CreatedDate) VALUES
    ('01', 'Main Warehouse', 'Main Warehouse', '', '', '', '', 'A', 'SYSTEM', NOW());

INSERT INTO customer (CustomerCode, CustomerName, Status, CreatedID, CreatedDate) VALUES
    ('01', 'Main Warehouse', 'A', 'SYSTEM', NOW()),
    ('C-0000', 'Walk-in Customer', 'A', 'SYSTEM', NOW());

INSERT INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) VALUES
    ('01', 'Main Warehouse', 'A', 'SYSTEM', NOW()),
    ('S-0000', 'Cash Supplier', 'A', 'SYSTEM', NOW());

INSERT INTO transactiontype (TypeCode, TypeDesc, SeriesCode, CreatedID, CreatedDate) VALUES
    ('DR', 'Delivery Receipt', 'DR', 'SYSTEM', NOW()),
    ('ADJ', 'Stock Adjustment', 'ADJ', 'SYSTEM', NOW()),
    ('AS', 'Assembly', 'AS', 'SYSTEM', NOW()),
    ('TRANS', 'Stock Transfer', 'ST', 'SYSTEM', NOW()),
    ('Voucher', 'Check Voucher', 'CV', 'SYSTEM', NOW()),
    ('RR', 'Receiving Report', 'RR', 'SYSTEM', NOW());

INSERT INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, CreatedID, CreatedDate) VALUES
    ('PC', 'PIECE', 'SYSTEM', NOW());

INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, CreatedID, CreatedDate) VALUES
    ('MEMO', 'MEMO', 0, 'SYSTEM', NOW()),
    ('DISCOUNT', 'DISCOUNT', 0, 'SYSTEM', NOW());

INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, BuyUnit, UseUnit, Conversion, SellingPrice, Cost, Status, Expiry, CreatedID, CreatedDate) VALUES
    ('M-0001', 'MEMO', 'MEMO', 'PC', 'PC', 1, 0, 0, 'A', 0, 'SYSTEM', NOW());

INSERT INTO usergroup (GroupCode, GroupName, Status, CreatedID, CreatedDate) VALUES
    ('ADMIN', 'Administrators', 'A', 'SYSTEM', NOW());

INSERT INTO user (UserCode, UserName, Password, GroupCode, SiteCode, Status, CreatedID, CreatedDate) VALUES
    ('admin', 'Administrator', 'admin', 'ADMIN', '01', 'A', 'SYSTEM', NOW());

INSERT INTO access (AccessCode, CreatedID, CreatedDate) VALUES
    ('Delivery Receipts', 'SYSTEM', NOW()),
    ('Delivery Receipts - Approve', 'SYSTEM', NOW()),
    ('Delivery Receipts - Edit', 'SYSTEM', NOW()),
    ('Delivery Receipts - Edit Approved', 'SYSTEM', NOW()),
    ('Delivery Receipts - Delete', 'SYSTEM', NOW()),
    ('Delivery Receipts - Print', 'SYSTEM', NOW()),
    ('Collections', 'SYSTEM', NOW()),
    ('Collections - Approve', 'SYSTEM', NOW()),
    ('Collections - Edit', 'SYSTEM', NOW()),
    ('Collections - Edit Approved', 'SYSTEM', NOW()),
    ('Collections - Delete', 'SYSTEM', NOW()),
    ('Collections - Print', 'SYSTEM', NOW()),
    ('Check Vouchers', 'SYSTEM', NOW()),
    ('Check Vouchers - Approve', 'SYSTEM', NOW()),
    ('Check Vouchers - Edit', 'SYSTEM', NOW()),
    ('Check Vouchers - Edit Approved', 'SYSTEM', NOW()),
    ('Check Vouchers - Delete', 'SYSTEM', NOW()),
    ('Check Vouchers - Print', 'SYSTEM', NOW()),
    ('Stock Adjustments', 'SYSTEM', NOW()),
    ('Stock Adjustments - Approve', 'SYSTEM', NOW()),
    ('Stock Adjustments - Edit', 'SYSTEM', NOW()),
    ('Stock Adjustments - Edit Approved', 'SYSTEM', NOW()),
    ('Stock Adjustments - Delete', 'SYSTEM', NOW()),
    ('Stock Adjustments - Print', 'SYSTEM', NOW()),
    ('Assembly', 'SYSTEM', NOW()),
    ('Assembly - Approve', 'SYSTEM', NOW()),
    ('Assembly - Edit', 'SYSTEM', NOW()),
    ('Assembly - Edit Approved', 'SYSTEM', NOW()),
    ('Assembly - Delete', 'SYSTEM', NOW()),
    ('Assembly - Print', 'SYSTEM', NOW()),
    ('Stock Transfers', 'SYSTEM', NOW()),
    ('Stock Transfers - Approve', 'SYSTEM', NOW()),
    ('Stock Transfers - Edit', 'SYSTEM', NOW()),
    ('Stock Transfers - Edit Approved', 'SYSTEM', NOW()),
    ('Stock Transfers - Delete', 'SYSTEM', NOW()),
    ('Stock Transfers - Print', 'SYSTEM', NOW()),
    ('Counter Receipts', 'SYSTEM', NOW()),
    ('Counter Receipts - Approve', 'SYSTEM', NOW()),
    ('Counter Receipts - Edit', 'SYSTEM', NOW()),
    ('Counter Receipts - Edit Approved', 'SYSTEM', NOW()),
    ('Counter Receipts - Delete', 'SYSTEM', NOW()),
    ('Counter Receipts - Print', 'SYSTEM', NOW()),
    ('Inventory Report', 'SYSTEM', NOW()),
    ('Inventory Report - Approve', 'SYSTEM', NOW()),
    ('Inventory Report - Edit', 'SYSTEM', NOW()),
    ('Inventory Report - Edit Approved', 'SYSTEM', NOW()),
    ('Inventory Report - Delete', 'SYSTEM', NOW()),
    ('Inventory Report - Print', 'SYSTEM', NOW()),
    ('Customers', 'SYSTEM', NOW()),
    ('Customers - Approve', 'SYSTEM', NOW()),
    ('Customers - Edit', 'SYSTEM', NOW()),
    ('Customers - Edit Approved', 'SYSTEM', NOW()),
    ('Customers - Delete', 'SYSTEM', NOW()),
    ('Customers - Print', 'SYSTEM', NOW()),
    ('Items', 'SYSTEM', NOW()),
    ('Items - Approve', 'SYSTEM', NOW()),
    ('Items - Edit', 'SYSTEM', NOW()),
    ('Items - Edit Approved', 'SYSTEM', NOW()),
    ('Items - Delete', 'SYSTEM', NOW()),
    ('Items - Print', 'SYSTEM', NOW()),
    ('Expense Items', 'SYSTEM', NOW()),
    ('Expense Items - Approve', 'SYSTEM', NOW()),
    ('Expense Items - Edit', 'SYSTEM', NOW()),
    ('Expense Items - Edit Approved', 'SYSTEM', NOW()),
    ('Expense Items - Delete', 'SYSTEM', NOW()),
    ('Expense Items - Print', 'SYSTEM', NOW());

INSERT INTO usergroupaccess (GroupCode, AccessCode, Status, CreatedID, CreatedDate)
    SELECT 'ADMIN', AccessCode, 'A', 'SYSTEM', NOW() FROM access;
