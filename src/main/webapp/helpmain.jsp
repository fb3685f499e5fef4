<%@ page contentType="text/html; charset=UTF-8" import="nc.vo.sm.funcreg.FuncRegisterVO" %><%--
  The help tree of an account (HelpAction, SysFuncBtnPanel.doActionHelp): HelpBean's nodes of the data source,
  each "code name help-file"; the node whose help file the request names (filename) is marked.
--%><jsp:useBean id="help" class="nc.bs.uap.help.HelpBean" scope="page"/><jsp:setProperty name="help" property="dataSourceName" param="datasource"/><jsp:setProperty name="help" property="langcode" param="langcode"/><%
	String filename = request.getParameter("filename");
%><html>
<head><title>Help</title></head>
<body>
<ul>
<% for (FuncRegisterVO top : help.getTopNode()) { %>
<li><%= top.getDispCode() %> <%= top.getFunName() %>
<ul>
<% 	for (String node : help.getTreeStr(top.getDispCode().trim()).split(";")) {
		if (node.length() == 0)
			continue;
		String[] f = node.split(",", 4);
		boolean asked = filename != null && filename.length() > 0 && f[3].endsWith(filename); %>
<li style="margin-left: <%= (f[0].length() - 4) * 10 %>px"><%= asked ? "<b>" : "" %><%= f[0] %> <%= f[1] %> <%= f[3] %><%= asked ? "</b>" : "" %></li>
<% 	} %>
</ul></li>
<% } %>
</ul>
</body>
</html>
