-- First data. The system administrator and the account administrator are in home/ierp/bin/account.xml.
insert into bd_corp (pk_corp, unitcode, unitname, fathercorp, isseal, ishasaccount) values ('0001', '0001', '示例集团', null, 'N', 'Y');
insert into bd_corp (pk_corp, unitcode, unitname, fathercorp, isseal, ishasaccount) values ('1001', '1001', '示例公司', '0001', 'N', 'Y');

-- ordinary user demo, password demo
insert into sm_user (cuserid, user_code, user_name, user_password, pk_corp, locked_tag, abledate, langcode, pwdtype)
    values ('10010000000000000001', 'demo', '示例用户', '1D0EC664', '1001', 'N', '2000-01-01', 'simpchn', 0);
insert into sm_userandcorp (pk_userandcorp, userid, pk_corp) values ('10010000000000000001', '10010000000000000001', '1001');
insert into sm_userandcorp (pk_userandcorp, userid, pk_corp) values ('10010000000000000002', '10010000000000000001', '0001');

-- calendar years 2000-2050 as accounting years of twelve calendar months
insert into bd_accperiod (pk_accperiod, periodyear, begindate, enddate)
    select cast(x as varchar), cast(x as varchar), cast(x as varchar) || '-01-01', cast(x as varchar) || '-12-31'
    from system_range(2000, 2050);
insert into bd_accperiodmonth (pk_accperiodmonth, pk_accperiod, month, begindate, enddate)
    select cast(y.x as varchar) || lpad(cast(m.x as varchar), 2, '0'), cast(y.x as varchar), lpad(cast(m.x as varchar), 2, '0'),
        cast(y.x as varchar) || '-' || lpad(cast(m.x as varchar), 2, '0') || '-01',
        cast(dateadd(day, -1, dateadd(month, 1, cast(cast(y.x as varchar) || '-' || lpad(cast(m.x as varchar), 2, '0') || '-01' as date))) as varchar)
    from system_range(2000, 2050) y, system_range(1, 12) m;
