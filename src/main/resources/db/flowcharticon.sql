-- Flow-chart icons (FlowchartIconVO) that flow steps show; an icon image is at most 64 KB.
create table sm_flowcharticon (
    pk_flowchart_icon varchar(20) not null primary key,
    name varchar(200),
    icon varbinary(65536),
    productid varchar(50)
);
