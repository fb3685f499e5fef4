-- Password security (H2, MODE=MSSQLServer): the levels and the users' password history.

-- password security levels (PasswordSecurityLevelVO; a user's level is sm_user.pwdlevelcode, an account
-- administrator's the passwordLevel of account.xml); invalidatelock 'Y': the forced change can not be cancelled
create table sm_pwdlevel (
    code varchar(20) not null primary key,
    name varchar(100),
    defaultpassword varchar(50),
    minimumlength int,
    errorloginthreshold int,
    validatedays int,
    starttime char(10),
    invalidatelock char(1),
    alertdays int,
    remembercount int,
    complexity varchar(200)
);

-- earlier passwords of the users (UserPasswordVO), encoded like sm_user.user_password; ts orders them
create table sm_userpassword (
    pk_userpassword varchar(20) not null primary key,
    cuserid varchar(20) not null,
    dr int,
    ts char(19) default formatdatetime(current_timestamp, 'yyyy-MM-dd HH:mm:ss') default on null,
    user_password varchar(100)
);

-- the level of the first users: at least 4 characters, not one of the last 3 passwords, not the default password
insert into sm_pwdlevel (code, name, defaultpassword, minimumlength, errorloginthreshold, validatedays, invalidatelock,
    alertdays, remembercount) values ('01', '普通', '123456', 4, 0, 0, 'N', 0, 3);
update sm_user set pwdlevelcode = '01' where user_code = 'demo';
