-- Inventory database schema (MariaDB / MySQL). Run on an empty database:
--   mysql -h127.0.0.1 -uroot inventory < schema.sql
-- One table per entity; column names follow the @Column/@JoinColumn names of the entity classes.
-- No foreign key constraints.

CREATE TABLE access (
    AccessCode             VARCHAR(100) NOT NULL,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    PRIMARY KEY (AccessCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE area (
    AreaCode               VARCHAR(15) NOT NULL,
    AreaName               VARCHAR(45),
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    PRIMARY KEY (AreaCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE bank (
    BankCode               VARCHAR(15) NOT NULL,
    BankName               VARCHAR(100),
    Branch                 VARCHAR(100),
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    Status                 CHAR(1) NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    PRIMARY KEY (BankCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE booklet (
    BookletNo              VARCHAR(15) NOT NULL,
    CompanyCode            VARCHAR(255),
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    DocumentType           VARCHAR(255) NOT NULL,
    FirstNum               INT,
    LastNum                INT,
    Missing                SMALLINT,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    PRIMARY KEY (BookletNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE bookletdetail (
    BookletID              BIGINT NOT NULL AUTO_INCREMENT,
    DocumentNo             INT,
    BookletNo              VARCHAR(15),
    WithdrawalNo           VARCHAR(255),
    PRIMARY KEY (BookletID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE brand (
    BrandCode              VARCHAR(255) NOT NULL,
    BrandName              VARCHAR(45) NOT NULL,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    PRIMARY KEY (BrandCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE category (
    CategoryCode           VARCHAR(15) NOT NULL,
    CategoryName           VARCHAR(100),
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    Status                 CHAR(1) NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    PRIMARY KEY (CategoryCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE counter (
    CounterNo              VARCHAR(20) NOT NULL,
    Amount                 DOUBLE NOT NULL DEFAULT 0,
    CounterDate            DATE NOT NULL,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    DocumentNo             VARCHAR(255),
    PaidAmount             DOUBLE NOT NULL DEFAULT 0,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    CustomerCode           VARCHAR(45),
    PreparedBy             VARCHAR(15),
    SiteCode               VARCHAR(15),
    PRIMARY KEY (CounterNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE customer (
    CustomerCode           VARCHAR(45) NOT NULL,
    Address                VARCHAR(255),
    CellNo                 VARCHAR(45),
    ContactPerson          VARCHAR(100),
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    CreditLimit            DOUBLE,
    CustomerName           VARCHAR(100),
    Email                  VARCHAR(100),
    PhoneNo1               VARCHAR(45),
    PhoneNo2               VARCHAR(45),
    PhoneNo4               VARCHAR(255),
    Status                 CHAR(1) NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    SalesManCode           VARCHAR(15),
    TermCode               VARCHAR(15),
    PRIMARY KEY (CustomerCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE customeritem (
    CustomerItemID         INT NOT NULL AUTO_INCREMENT,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    EffectivityDate        DATETIME NOT NULL,
    Price                  DOUBLE NOT NULL,
    Status                 CHAR(1) NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    CustomerCode           VARCHAR(45) NOT NULL,
    ItemCode               VARCHAR(45) NOT NULL,
    PRIMARY KEY (CustomerItemID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE discount (
    DiscountCode           VARCHAR(15) NOT NULL,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    DiscountDesc           VARCHAR(100),
    Status                 CHAR(1) NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    PRIMARY KEY (DiscountCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE employee (
    EmployeeCode           VARCHAR(15) NOT NULL,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    EmployeeName           VARCHAR(100),
    Status                 CHAR(1) NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    PRIMARY KEY (EmployeeCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE item (
    ItemCode               VARCHAR(45) NOT NULL,
    Conversion             FLOAT NOT NULL,
    Cost                   DOUBLE,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    Expiry                 TINYINT(1) NOT NULL DEFAULT 0,
    ItemDesc               VARCHAR(100) NOT NULL,
    ItemSpecs              VARCHAR(100),
    SellingPrice           DOUBLE,
    Status                 CHAR(1) NOT NULL,
    Type                   VARCHAR(255),
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    BrandCode              VARCHAR(255),
    BuyUnit                VARCHAR(15) NOT NULL,
    ItemGroupCode          VARCHAR(45) NOT NULL,
    UseUnit                VARCHAR(15) NOT NULL,
    PRIMARY KEY (ItemCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE itemgroup (
    ItemGroupCode          VARCHAR(45) NOT NULL,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    Inventory              INT NOT NULL DEFAULT 0,
    ItemGroupDesc          VARCHAR(100),
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    PRIMARY KEY (ItemGroupCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE itemitem (
    ItemItemID             BIGINT NOT NULL AUTO_INCREMENT,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    Quantity               DOUBLE,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    Item1                  VARCHAR(45) NOT NULL,
    Item2                  VARCHAR(45) NOT NULL,
    PRIMARY KEY (ItemItemID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE itemprice (
    ItemPriceID            BIGINT NOT NULL AUTO_INCREMENT,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    EffectivityDate        DATETIME,
    Price                  DOUBLE,
    Status                 CHAR(1) NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    ItemCode               VARCHAR(45) NOT NULL,
    PRIMARY KEY (ItemPriceID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE memo (
    MemoNo                 VARCHAR(20) NOT NULL,
    CounterNo              VARCHAR(255),
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    MemoDate               DATE NOT NULL,
    Remarks                VARCHAR(255),
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    CustomerCode           VARCHAR(45),
    PreparedBy             VARCHAR(15),
    SiteCode               VARCHAR(15),
    SupplierCode           VARCHAR(45),
    PRIMARY KEY (MemoNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE payment (
    PaymentID              BIGINT NOT NULL AUTO_INCREMENT,
    Adjustment             DOUBLE NOT NULL DEFAULT 0,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    PaidAmount             DOUBLE NOT NULL DEFAULT 0,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    PaymentNo              VARCHAR(15) NOT NULL,
    ReceivingNo            VARCHAR(45),
    WithdrawalNo           VARCHAR(255),
    PRIMARY KEY (PaymentID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE paymentdetails (
    PaymentDetailsID       BIGINT NOT NULL AUTO_INCREMENT,
    Amount                 DOUBLE NOT NULL DEFAULT 0,
    ApprovedDate           DATETIME,
    CheckNo                VARCHAR(45),
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    DepositDate            DATETIME,
    PaymentType            CHAR(1) NOT NULL,
    Status                 CHAR(1) NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    ApprovedBy             VARCHAR(15),
    BankCode               VARCHAR(15),
    CheckBank              VARCHAR(15),
    PaymentNo              VARCHAR(15) NOT NULL,
    PRIMARY KEY (PaymentDetailsID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE paymentsummary (
    PaymentNo              VARCHAR(15) NOT NULL,
    ApprovedDate           DATETIME,
    CheckNo                VARCHAR(45),
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    DepositDate            DATETIME,
    DocumentNo             VARCHAR(255),
    PaymentDate            DATETIME NOT NULL,
    PaymentType            CHAR(1) NOT NULL,
    PreparedDate           DATETIME NOT NULL,
    Status                 CHAR(1) NOT NULL,
    Type                   CHAR(1) NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    ApprovedBy             VARCHAR(15),
    BankCode               VARCHAR(15),
    CustomerCode           VARCHAR(45),
    PreparedBy             VARCHAR(15) NOT NULL,
    SiteCode               VARCHAR(15) NOT NULL,
    SupplierCode           VARCHAR(45),
    PRIMARY KEY (PaymentNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE payrollhours (
    PayrollHoursID         BIGINT NOT NULL AUTO_INCREMENT,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    PRIMARY KEY (PayrollHoursID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE purchasing (
    PurchasingID           BIGINT NOT NULL AUTO_INCREMENT,
    Amount                 DOUBLE NOT NULL,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    DeliveryDate           DATETIME,
    OrderQuantity          DOUBLE NOT NULL,
    Percentage1            FLOAT NOT NULL DEFAULT 0,
    Percentage2            FLOAT NOT NULL DEFAULT 0,
    Percentage3            FLOAT NOT NULL DEFAULT 0,
    Percentage4            FLOAT NOT NULL DEFAULT 0,
    Percentage5            FLOAT NOT NULL DEFAULT 0,
    Price                  DOUBLE NOT NULL,
    ReceivedQuantity       DOUBLE NOT NULL,
    Remarks                VARCHAR(255),
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    CustomerCode           VARCHAR(45),
    ItemCode               VARCHAR(45) NOT NULL,
    PurchasingNo           VARCHAR(45) NOT NULL,
    RequestID              BIGINT,
    PRIMARY KEY (PurchasingID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE purchasingsummary (
    PurchasingNo           VARCHAR(45) NOT NULL,
    ApprovedDate           DATETIME,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    PurchasingDate         DATETIME NOT NULL,
    Remarks                VARCHAR(255),
    Status                 CHAR(1) NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    ApprovedBy             VARCHAR(15),
    PreparedBy             VARCHAR(15) NOT NULL,
    SiteCode               VARCHAR(15) NOT NULL,
    SupplierCode           VARCHAR(45) NOT NULL,
    TermCode               VARCHAR(15),
    PRIMARY KEY (PurchasingNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE receiving (
    ReceivingID            BIGINT NOT NULL AUTO_INCREMENT,
    Amount                 DOUBLE,
    BatchNo                VARCHAR(255),
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    CurrentMileage         DOUBLE,
    ExpiryDate             DATE,
    IssuedQuantity         DOUBLE NOT NULL,
    Memo                   VARCHAR(255),
    PaidAmount             DOUBLE NOT NULL DEFAULT 0,
    Percentage1            FLOAT NOT NULL DEFAULT 0,
    Percentage2            FLOAT NOT NULL DEFAULT 0,
    Percentage3            FLOAT NOT NULL DEFAULT 0,
    Percentage4            FLOAT NOT NULL DEFAULT 0,
    Percentage5            FLOAT NOT NULL DEFAULT 0,
    PreviousMileage        DOUBLE,
    Price                  DOUBLE,
    ReceivedQuantity       DOUBLE NOT NULL,
    Remarks                VARCHAR(255),
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    CustomerCode           VARCHAR(45),
    ItemCode               VARCHAR(45) NOT NULL,
    MemoNo                 VARCHAR(20),
    PurchasingID           BIGINT,
    ReceivingNo            VARCHAR(45) NOT NULL,
    PRIMARY KEY (ReceivingID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE receivingsummary (
    ReceivingNo            VARCHAR(45) NOT NULL,
    ActualReceivedDate     DATETIME,
    ApprovedDate           DATETIME,
    ContainerNo            VARCHAR(255),
    CreatedDate            DATETIME,
    CreatedID              VARCHAR(15),
    DeliveryDate           DATETIME,
    DocumentDate           DATETIME NOT NULL,
    ReceiptNo              VARCHAR(45),
    Remarks                VARCHAR(255),
    Status                 CHAR(1) NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    ApprovedBy             VARCHAR(15),
    PreparedBy             VARCHAR(15) NOT NULL,
    ReceivedBy             VARCHAR(15),
    ShipperCode            VARCHAR(15),
    SiteCode               VARCHAR(15) NOT NULL,
    SupplierCode           VARCHAR(45),
    TermCode               VARCHAR(15),
    TypeCode               VARCHAR(15),
    PRIMARY KEY (ReceivingNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE request (
    RequestID              BIGINT NOT NULL AUTO_INCREMENT,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    RequestNo              VARCHAR(45),
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    PRIMARY KEY (RequestID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE salesman (
    SalesManCode           VARCHAR(15) NOT NULL,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    SalesManName           VARCHAR(100),
    Status                 CHAR(1) NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    PRIMARY KEY (SalesManCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE salesorder (
    SalesOrderID           BIGINT NOT NULL AUTO_INCREMENT,
    Amount                 DOUBLE NOT NULL,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    Direct1                DOUBLE NOT NULL DEFAULT 0,
    Discount               VARCHAR(45),
    ItemPrint              VARCHAR(255) DEFAULT '',
    Net                    DOUBLE,
    OrderQuantity          DOUBLE NOT NULL,
    Percentage1            FLOAT NOT NULL DEFAULT 0,
    Percentage2            FLOAT NOT NULL DEFAULT 0,
    Percentage3            FLOAT NOT NULL DEFAULT 0,
    Percentage4            FLOAT NOT NULL DEFAULT 0,
    Percentage5            FLOAT NOT NULL DEFAULT 0,
    Percentage6            FLOAT NOT NULL DEFAULT 0,
    Percentage7            FLOAT NOT NULL DEFAULT 0,
    Price                  DOUBLE NOT NULL,
    ReceivedQuantity       DOUBLE NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    ItemCode               VARCHAR(45) NOT NULL,
    SalesOrderNo           VARCHAR(45) NOT NULL,
    PRIMARY KEY (SalesOrderID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE salesordersummary (
    SalesOrderNo           VARCHAR(45) NOT NULL,
    ApprovedDate           DATETIME,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    OrderDate              DATETIME NOT NULL,
    QuoteDiscount          DOUBLE NOT NULL DEFAULT 0,
    Remarks                VARCHAR(255),
    Sender                 VARCHAR(255),
    Status                 CHAR(1) NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    Warranty               VARCHAR(255),
    ApprovedBy             VARCHAR(15),
    CustomerCode           VARCHAR(45) NOT NULL,
    PreparedBy             VARCHAR(15) NOT NULL,
    SiteCode               VARCHAR(15) NOT NULL,
    TermCode               VARCHAR(15),
    PRIMARY KEY (SalesOrderNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE series (
    SeriesCode             VARCHAR(20) NOT NULL,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    LastNumber             INT NOT NULL DEFAULT 0,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    PRIMARY KEY (SeriesCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE shipper (
    ShipperCode            VARCHAR(15) NOT NULL,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    ShipperName            VARCHAR(100),
    Status                 CHAR(1) NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    PRIMARY KEY (ShipperCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE site (
    SiteCode               VARCHAR(15) NOT NULL,
    Address1               VARCHAR(45) NOT NULL,
    Address2               VARCHAR(45) NOT NULL,
    CompanyName            VARCHAR(45) NOT NULL,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    Email                  VARCHAR(45) NOT NULL,
    SiteName               VARCHAR(45) NOT NULL,
    Status                 CHAR(1) NOT NULL,
    TelephoneNo            VARCHAR(45) NOT NULL,
    Tin                    VARCHAR(100),
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    AreaCode               VARCHAR(15),
    PRIMARY KEY (SiteCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE supplier (
    SupplierCode           VARCHAR(45) NOT NULL,
    Address                VARCHAR(255),
    ContactPerson          VARCHAR(45),
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    FaxNo                  VARCHAR(45),
    PhoneNo                VARCHAR(45),
    Position               VARCHAR(45),
    Status                 CHAR(1) NOT NULL,
    SupplierName           VARCHAR(100) NOT NULL,
    Tin                    VARCHAR(45),
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    VATNo                  VARCHAR(45),
    AreaCode               VARCHAR(15),
    PRIMARY KEY (SupplierCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE terms (
    TermCode               VARCHAR(15) NOT NULL,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    Days                   INT NOT NULL DEFAULT 0,
    Status                 CHAR(1) NOT NULL,
    TermDesc               VARCHAR(45),
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    PRIMARY KEY (TermCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE transactiontype (
    TypeCode               VARCHAR(15) NOT NULL,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    SeriesCode             VARCHAR(15),
    TypeDesc               VARCHAR(45),
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    PRIMARY KEY (TypeCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE unitofmeasure (
    UnitOfMeasureCode      VARCHAR(15) NOT NULL,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    UnitOfMeasureDesc      VARCHAR(45),
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    PRIMARY KEY (UnitOfMeasureCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE user (
    UserCode               VARCHAR(15) NOT NULL,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    Password               VARCHAR(45),
    Status                 CHAR(1) NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    UserName               VARCHAR(45),
    GroupCode              VARCHAR(15),
    SiteCode               VARCHAR(15),
    PRIMARY KEY (UserCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE usergroup (
    GroupCode              VARCHAR(15) NOT NULL,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    GroupName              VARCHAR(45),
    Status                 CHAR(1) NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    PRIMARY KEY (GroupCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE usergroupaccess (
    UserGroupAccessID      BIGINT NOT NULL AUTO_INCREMENT,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    Status                 CHAR(1) NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    AccessCode             VARCHAR(100) NOT NULL,
    GroupCode              VARCHAR(15) NOT NULL,
    PRIMARY KEY (UserGroupAccessID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE withdrawal (
    WithdrawalID           BIGINT NOT NULL AUTO_INCREMENT,
    Amount                 DOUBLE NOT NULL,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    Memo                   VARCHAR(100),
    PaidAmount             DOUBLE NOT NULL DEFAULT 0,
    Percentage1            FLOAT,
    Percentage2            FLOAT,
    Percentage3            FLOAT,
    Percentage4            FLOAT,
    Percentage5            FLOAT,
    Price                  DOUBLE NOT NULL,
    ReceivedQuantity       DOUBLE,
    ReleasedQuantity       DOUBLE NOT NULL,
    Remarks                VARCHAR(100),
    ReturnQuantity         DOUBLE,
    Seq                    INT,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    VariancePercent        FLOAT,
    ItemCode               VARCHAR(45),
    MemoNo                 VARCHAR(20),
    ReceivingID            BIGINT,
    SalesOrderID           BIGINT,
    WithdrawalNo           VARCHAR(255) NOT NULL,
    PRIMARY KEY (WithdrawalID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE withdrawalreturn (
    ReturnNo               VARCHAR(15) NOT NULL,
    Amount                 DOUBLE NOT NULL DEFAULT 0,
    ApprovedDate           DATETIME,
    CounterNo              VARCHAR(255),
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    DocumentNo             VARCHAR(255),
    PreparedDate           DATETIME,
    Remarks                VARCHAR(45),
    ReturnDate             DATETIME NOT NULL,
    Status                 CHAR(1) NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    ApprovedBy             VARCHAR(15),
    CustomerCode           VARCHAR(45),
    PreparedBy             VARCHAR(15),
    SiteCode               VARCHAR(15),
    PRIMARY KEY (ReturnNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE withdrawalreturndetail (
    WithdrawalReturnDetailID BIGINT NOT NULL AUTO_INCREMENT,
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    Quantity               DOUBLE NOT NULL DEFAULT 0,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    RejectID               BIGINT,
    ReturnNo               VARCHAR(15) NOT NULL,
    WithdrawalID           BIGINT NOT NULL,
    PRIMARY KEY (WithdrawalReturnDetailID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE withdrawalsummary (
    WithdrawalNo           VARCHAR(255) NOT NULL,
    ApprovedDate           DATETIME,
    CounterNo              VARCHAR(255),
    CreatedDate            DATETIME NOT NULL,
    CreatedID              VARCHAR(15) NOT NULL,
    DeliveryDate           DATETIME,
    Discount               FLOAT NOT NULL DEFAULT 0,
    DocumentDate           DATETIME NOT NULL,
    DocumentNo             VARCHAR(255),
    DocumentType           VARCHAR(255),
    EWT                    TINYINT(1) NOT NULL DEFAULT 0,
    Remarks                VARCHAR(255),
    StatementDate          DATE,
    StatementNo            VARCHAR(255),
    Status                 CHAR(1) NOT NULL,
    UpdatedDate            DATETIME,
    UpdatedID              VARCHAR(15),
    ApprovedBy             VARCHAR(15),
    CustomerCode           VARCHAR(45),
    DiscountCode1          VARCHAR(45),
    DiscountCode2          VARCHAR(45),
    PreparedBy             VARCHAR(15) NOT NULL,
    SalesManCode           VARCHAR(15),
    SiteCode               VARCHAR(15) NOT NULL,
    TermCode               VARCHAR(15),
    TypeCode               VARCHAR(15),
    PRIMARY KEY (WithdrawalNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
