-- Function register (FuncRegisterDMO) and the first function nodes of the menu. Run after schema.sql and data.sql
-- on an empty database by nc.jdbc.framework.PersistenceManager.
-- fun_property: 0 executable node, 1 folder, 2/3 button with/without power, 4 parameter, 5 page node.
-- disp_code places a node in the menu, two characters a level. Account-level nodes (group_flag 0-3) form the
-- account administrator's menu (FuncRegisterDMO.queryAccountFunc); a user gets every node open to the corp.

create table sm_funcregister (
    cfunid varchar(20) not null primary key,
    fun_name varchar(200),
    forbid_flag int,
    fun_code varchar(40) not null,
    fun_level int,
    group_flag int,
    class_name varchar(200),
    system_flag int,
    fun_property int,
    pk_corp varchar(20),
    parent_id varchar(20),
    fun_desc varchar(200),
    subsystem_id varchar(20),
    help_name varchar(100),
    ishaspara char(1),
    disp_code varchar(40),
    moduletype char(1),
    orgtypecode varchar(20),
    isneedbuttonlog char(1),
    isbuttonpower char(1),
    ds_name varchar(50),
    resid varchar(50)
);
create index i_sm_funcregister_code on sm_funcregister (fun_code);

-- buttons (fun_property 2/3) and parameters (4) of a node; parent_id is the node's cfunid, class_name the button code
create table sm_butnregister (
    cfunid varchar(20) not null primary key,
    fun_name varchar(200),
    forbid_flag int,
    fun_code varchar(40) not null,
    fun_level int,
    class_name varchar(200),
    fun_property int,
    parent_id varchar(20),
    fun_desc varchar(200),
    orgtypecode varchar(20),
    resid varchar(50)
);
create index i_sm_butnregister_parent on sm_butnregister (parent_id);

create view v_sm_funcbutn as
    select cfunid, fun_name, forbid_flag, fun_code, fun_level, group_flag, class_name, fun_property, parent_id, pk_corp
    from sm_funcregister
    union all
    select cfunid, fun_name, forbid_flag, fun_code, fun_level, 0, class_name, fun_property, parent_id, null
    from sm_butnregister;

insert into sm_funcregister (cfunid, fun_name, forbid_flag, fun_code, fun_level, group_flag, class_name, system_flag,
    fun_property, pk_corp, parent_id, fun_desc, subsystem_id, help_name, ishaspara, disp_code, moduletype, orgtypecode,
    isneedbuttonlog, isbuttonpower, ds_name, resid) values
    ('0000SM10000000000010', '客户端工具', 0, '10', 1, 0, null, 0, 1, null, null, null, null, null, 'N', '10', '0', null, 'N', 'N', null, null),
    ('0000SM10000000001001', '空节点', 0, '1001', 2, 0, 'nc.ui.pub.developtool.EmptyUI', 0, 0, null, '0000SM10000000000010', null, null, null, 'N', '1001', '0', null, 'N', 'N', null, null),
    ('0000SM10000000001002', '客户端控制参数', 0, '1002', 2, 0, 'nc.ui.pub.ccp.ClientContrlParameterSetupUI', 0, 0, null, '0000SM10000000000010', null, null, null, 'N', '1002', '0', null, 'N', 'N', null, null),
    ('0000SM10000000000020', '协同办公', 0, '20', 1, 4, null, 0, 1, null, null, null, null, null, 'N', '20', '0', null, 'N', 'N', null, null),
    ('0000SM10000000002001', '快速邮件', 0, '2001', 2, 4, 'nc.ui.pub.mail.QuickMailTest', 0, 0, null, '0000SM10000000000020', null, null, null, 'N', '2001', '0', null, 'N', 'N', null, null),
    ('0000SM10000000002002', '业务流程维护', 0, '2002', 2, 4, 'nc.ui.sm.flowdesktop.FlowPreservePanel', 0, 0, null, '0000SM10000000000020', null, null, null, 'N', '2002', '0', null, 'N', 'N', null, null);

-- system parameters of a corp (nc.vo.pub.para.SysInitVO, read by nc.ui.pub.para.SysInitBO_Client); a parameter
-- without a row takes the default its reader gives (for example the operation-log level "node")
create table pub_sysinit (
    pk_sysinit varchar(20) not null primary key,
    pk_corp varchar(20) not null,
    initcode varchar(40) not null,
    initvalue varchar(200)
);
create index i_pub_sysinit on pub_sysinit (pk_corp, initcode);
