-- Tables of the system messages and bulletins and of the operation log (H2, MODE=MSSQLServer).

-- roles of a corp (RoleVO), the roles allocated to other corps (RoleCorpAllocVO) and the users of a role in a corp
-- (UserManageRoleVO), read by nc.bs.uap.rbac.RoleManageQueryImpl for the message receivers
create table sm_role (
    pk_role varchar(20) not null primary key,
    role_code varchar(40) not null,
    role_name varchar(200),
    pk_corp varchar(20)
);
create table sm_role_corp_alloc (
    pk_role_corp_alloc varchar(20) not null primary key,
    pk_role varchar(20) not null,
    pk_corp varchar(20) not null
);
create table sm_user_managerole (
    pk_user_managerole varchar(20) not null primary key,
    cuserid varchar(20) not null,
    pk_corp varchar(20) not null,
    pk_role varchar(20) not null
);

-- power resources (PowerResourceVO): the table that holds the roles' powers (PowerVO) of each resource;
-- resource 12 is the bulletin right (nc.ui.pub.ClientEnvUtil.hasBulletinPower, data id bulletin_data_id)
create table sm_powerresource (
    pk_powerresource varchar(20) not null primary key,
    resource_id int not null,
    resource_name varchar(200),
    power_tablename varchar(40)
);
create table sm_power (
    pk_power varchar(20) not null primary key,
    pk_role varchar(20) not null,
    pk_corp varchar(20),
    pk_org varchar(20),
    resource_id int not null,
    resource_data_id varchar(40)
);
insert into sm_powerresource (pk_powerresource, resource_id, resource_name, power_tablename)
    values ('0000SM00000000000012', 12, 'bulletin', 'sm_power');

-- the messages sent (CommonMessageVO), a row for each receiving user; a bulletin has the one receiver public_message
create table pub_message (
    pk_message varchar(20) not null primary key,
    pk_corp varchar(20),
    type int,
    priority int,
    sender varchar(40),
    receiver varchar(40) not null,
    title varchar(128),
    messagecontent varchar(512),
    attachname varchar(200),
    attachment varbinary
);
create index i_pub_message on pub_message (receiver);

-- the operation log (OperatelogVO), written by nc.ui.sm.log.OperateLog and counted by the command window's log command
create table sm_operatelog (
    clogcodeid varchar(20) not null primary key,
    companyname varchar(200),
    opratorname varchar(100),
    operatetype varchar(20),
    entersystem varchar(200),
    enterfunction varchar(200),
    enterfunctioncode varchar(40),
    enterbutton varchar(200),
    enterip varchar(15),
    logintime char(19),
    logouttime char(19),
    billcode varchar(40),
    billid varchar(20),
    billtype varchar(20),
    businesslog varchar(512),
    busitype varchar(20),
    operatorid varchar(20),
    pk_corp varchar(20)
);
create index i_sm_operatelog on sm_operatelog (logintime);
