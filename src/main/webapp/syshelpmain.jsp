<%-- The system administrator's help (HelpAction for user type 1): the same page; with no data source HelpBean lists no nodes. --%><jsp:forward page="helpmain.jsp"/>
