-- Tables of the function nodes (H2, MODE=MSSQLServer).

-- business-flow desktop navigation (BusiNavigationVO): type 1 directory, 2 flow; iscustom '0' preset, '1' the user's own
create table sm_businavigation (
    pk_businavigation varchar(20) not null primary key,
    iscustom char(1),
    userid varchar(20),
    pk_corp varchar(20),
    parentpk varchar(20),
    name varchar(200),
    type int,
    pk_busiworkflow varchar(20),
    ordercode int default 0,
    productid varchar(50)
);

-- business flows (BusiFlowVO): wfchart holds the BFDL XML
create table sm_busiworkflow (
    pk_busiworkflow varchar(20) not null primary key,
    name varchar(200),
    wfchart varbinary(1000000),
    productid varchar(50)
);

-- the functions and subflows a flow uses (BusiFlowNodesVO)
create table sm_busiflownodes (
    pk_busiflow_nodes varchar(20) not null primary key,
    pk_busiworkflow varchar(20),
    type int,
    nodeid varchar(20)
);
