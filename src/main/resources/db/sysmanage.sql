-- Tables of the system-management tools (H2, MODE=MSSQLServer): node names per language, the identity-verify modes
-- and CA settings of the sign-in, the modules enabled for a corp.

-- custom names of a function node's resources (nc.ui.ml.FunNodeResSetUpDlg), per account and language
create table sm_customres (
    langclass varchar(40) not null,
    langcode varchar(20) not null,
    resid varchar(50) not null,
    customname varchar(200),
    primary key (langclass, langcode, resid)
);

-- identity-verify modes (IAConfVO); a user's mode is the code in sm_user.stridentity, the static password when blank
create table sm_identityverify (
    identityverifycode varchar(50) not null primary key,
    identityverifyclassname varchar(200) not null,
    identityverifyname varchar(100),
    enable char(1),
    usesignauthen char(1),
    loginpretreatmentclassname varchar(200),
    loginresultclassname varchar(200),
    loginclientrunnable varchar(200)
);
insert into sm_identityverify values
    ('staticpwd', 'nc.bs.sm.identityverify.StaticPasswordIAMode', '静态密码', 'Y', 'N', null, null, null),
    ('ca', 'nc.vo.uap.security.Authenticator', 'CA认证', 'Y', 'N', null, 'nc.ui.uap.ca.CALoginResult',
        'nc.ui.uap.ca.CALoginClientRunnable');

-- USB-key and CA-server classes (nc.vo.uap.security.Supplier) of the sign-in (islogin Y) and of business signatures (N)
create table sm_caconfig (
    islogin char(1) not null primary key,
    usbkeyimpl varchar(200),
    caserverimpl varchar(200),
    keepbusipasswd char(1)
);
insert into sm_caconfig values
    ('Y', 'nc.vo.uap.security.jce.SoftUsbKey', 'nc.vo.uap.security.jce.SoftCAServer', 'N'),
    ('N', 'nc.vo.uap.security.jce.SoftUsbKey', 'nc.vo.uap.security.jce.SoftCAServer', 'N');

-- modules (funccode) enabled for a corp, from which period, and the last settled period (CreatecorpVO)
create table sm_createcorp (
    pk_createcorp varchar(20) not null primary key,
    pk_corp varchar(20) not null,
    funccode varchar(40) not null,
    accountyear varchar(4),
    accountmonth varchar(2),
    settledyear varchar(4),
    settledmonth varchar(2)
);
