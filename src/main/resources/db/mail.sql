-- Tables of the quick mail (H2, MODE=MSSQLServer): pub_ and the entity name of the value object.

-- mails (MailVO): status 0 new, 1 read, 2 deleted, 3 not sent, 4 sent; pk_user the owner (the desktop user)
create table pub_mail (
    id varchar(20) not null primary key,
    sender varchar(1000),
    receiver varchar(1000),
    cc varchar(1000),
    subject varchar(500),
    sendtime varchar(19),
    receivetime varchar(19),
    message varchar(4000),
    status int,
    pk_user varchar(20)
);

-- mail accounts (nc.vo.pub.mail.AccountVO): the servers and the login of a mailbox; isdefault 'Y' for the one used
create table pub_account (
    id varchar(20) not null primary key,
    pophost varchar(50),
    smtphost varchar(50),
    username varchar(50),
    address varchar(50),
    password varchar(50),
    isdefault char(1),
    pk_user varchar(20)
);

-- address book (AddressnoteVO)
create table pub_addressnote (
    id varchar(20) not null primary key,
    receiver varchar(200),
    pk_user varchar(20)
);

-- mail users (MailUserVO) of the mail login
create table pub_mailuser (
    pk_user varchar(20) not null primary key,
    useremail varchar(50),
    password varchar(50)
);
