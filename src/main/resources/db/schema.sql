-- Tables of the login (H2, MODE=MSSQLServer). Run by nc.jdbc.framework.PersistenceManager when the database is empty.

-- companies (CorpVO): the group corp is 0001
create table bd_corp (
    pk_corp varchar(20) not null primary key,
    unitcode varchar(40) not null,
    unitname varchar(200),
    fathercorp varchar(20),
    pk_corpkind varchar(20),
    isseal char(1),
    ishasaccount char(1)
);

-- users (UserVO through UserVoMappingMeta); user_password holds nc.vo.framework.rsa.Encode of the password
create table sm_user (
    cuserid varchar(20) not null primary key,
    user_code varchar(20) not null,
    user_name varchar(100),
    user_password varchar(100),
    user_note varchar(200),
    pk_corp varchar(20),
    locked_tag char(1),
    abledate char(10),
    disabledate char(10),
    langcode varchar(20),
    stridentity varchar(50),
    pwdtype int,
    pwdparam varchar(50),
    pwdlevelcode varchar(20)
);
create unique index i_sm_user_code on sm_user (user_code);

-- the corps a user may log in to (UserAndCorpVO)
create table sm_userandcorp (
    pk_userandcorp varchar(20) not null primary key,
    userid varchar(20) not null,
    pk_corp varchar(20) not null
);

-- accounting years and months (AccperiodVO, AccperiodmonthVO), read by nc.bd.accperiod.AccountCalendar
create table bd_accperiod (
    pk_accperiod varchar(20) not null primary key,
    periodyear varchar(4) not null,
    begindate char(10) not null,
    enddate char(10) not null
);
create table bd_accperiodmonth (
    pk_accperiodmonth varchar(20) not null primary key,
    pk_accperiod varchar(20) not null,
    month varchar(2) not null,
    begindate char(10) not null,
    enddate char(10) not null
);

-- general-ledger books of the corps (GlorgbookVO), read by nc.ui.bd.BDGLOrgBookAccessor; none at first
create table bd_glorgbook (
    pk_glorgbook varchar(20) not null primary key,
    glorgbookcode varchar(40) not null,
    glorgbookname varchar(200),
    pk_corp varchar(20) not null,
    sealflag char(1),
    beginuseflag char(1)
);
