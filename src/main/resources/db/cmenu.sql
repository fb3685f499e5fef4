-- Desktop shortcuts, shortcut buttons and the icon library of a user's desktop (nc.vo.sm.cmenu; services in
-- nc.bs.sm.cmenu). Run after the other scripts on an empty database by nc.jdbc.framework.PersistenceManager.

-- shortcut buttons (CustomMenuButtonVO): itemproperty '1' runs the program linkurl, '2' opens the web address linkurl
create table sm_custommenubutton (
    buttonid varchar(20) not null primary key,
    userid varchar(20) not null,
    itemname varchar(50),
    itemhint varchar(100),
    itemproperty char(1),
    linkurl varchar(300) not null
);

-- desktop shortcuts (CustomMenuShortcutVO): funcid is sm_funcregister.cfunid, iconid a key of the icon library
create table sm_custommenushortcut (
    ccustommenushortcutid varchar(20) not null primary key,
    userid varchar(20),
    funcid varchar(20),
    icontext varchar(100),
    iconid varchar(200)
);

-- the icon library (CustomMenuIconVO): ciconid is the image's file name
create table sm_custommenuicon (
    ciconid varchar(200) not null primary key,
    icon varbinary(2048)
);

-- the default icon (CustomMenuQueryServiceImpl.DEFAULT_ICON), a blank 16x16 image
insert into sm_custommenuicon (ciconid, icon) values ('images/desktopicon/default.gif', X'47494638396110001000f0000000000000000021f90401000000002c000000001000100000020e848fa9cbed0fa39cb4da8bb33e05003b');
