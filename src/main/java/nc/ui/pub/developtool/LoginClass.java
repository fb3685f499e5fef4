/*
 * Collects login settings through one modal dialog and keeps them on a shared instance.
 * getEnvirementString fills editable combo boxes for company, user and function code from
 * DevelopToolXMLConfig. It also lists the configured default menu item's class, a business date
 * defaulting to today and a fixed language choice. It then copies the trimmed choices into the
 * static instance, creating that instance on the first call. isDevelopingEnvironment caches a
 * check of system properties, and queryUserbyVO looks a user up through the user query service,
 * falling back to its argument.
 */
package nc.ui.pub.developtool;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.developtool.config.DevelopToolXMLConfig;
import nc.vo.ml.Language;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.UserVO;
import nc.vo.sm.funcreg.FuncRegisterVO;

import org.w3c.dom.Node;

public class LoginClass {

	private String pk_corp = null;
	private String classname = null;
	private String userName = null;
	private String busiDate = null;
    private nc.vo.ml.Language lang = null;

    public nc.vo.ml.Language getLang()
    {
      return lang;
    }
    public void setLang(nc.vo.ml.Language lang)
    {
      this.lang=lang;
    }
	public String getBusiDate() {
		return busiDate;
	}
	
	public void setBusiDate(String busiDate) {
		this.busiDate = busiDate;
	}
	private String funcCode = null;
	/**
	 * Shared instance, created on the first confirmed dialog and overwritten by each later one, so
	 * every caller gets the same object.
	 */
	private static LoginClass pc = null;

  
	/**
	 * Null until isDevelopingEnvironment first runs; after that it holds the cached answer.
	 */
	static Boolean developEnvironmentFlag = null;
	/**
	 * Blocks on a modal dialog; Cancel or closing the dialog exits the JVM instead of returning.
	 */
	public static LoginClass getEnvirementString(Container con) {
	
		String[] ss1 = DevelopToolXMLConfig.getInstance().getLoginAllCompanyCode();
		String[] ssUser = DevelopToolXMLConfig.getInstance().getLoginAllUserName();
		String[] ssFuncCode = DevelopToolXMLConfig.getInstance().getLoginAllFunCode();
		ArrayList list = new ArrayList();

		list.add("公司：");
		JComboBox combo = new JComboBox();
		for (int i = 0; i < ss1.length; i++) {
			combo.addItem(ss1[i]);
		}

		// Editable so values missing from the configuration can be typed in; getSelectedItem then
		// returns the typed text.
		combo.setEditable(true);
		list.add(combo);
		
		list.add("用户名：");
		
		JComboBox userCombo = new JComboBox();
		
		for (int i = 0; i < ssUser.length; i++) {
			userCombo.addItem(ssUser[i]);
		}

		userCombo.setEditable(true);
		list.add(userCombo);

		list.add("功能节点号：");

		JComboBox funcCombo = new JComboBox();

		for (int i = 0; i < ssFuncCode.length; i++) {
			funcCombo.addItem(ssFuncCode[i]);
		}

		funcCombo.setEditable(true);
		list.add(funcCombo);
		list.add("(UI Class)");
	
		JList list1 = new JList();
		DefaultListModel lm = new DefaultListModel();
		list1.setModel(lm);
		
		Node dNode=DevelopToolXMLConfig.getInstance().getDefaultMenuItem();
		// Joins the default item's class name and name with a "$" marker, which the loop below
		// splits again.
		String defaultFunc=DevelopToolXMLConfig.getInstance().getMenuItemClassName(dNode)+"$默认启动节点"+DevelopToolXMLConfig.getInstance().getMenuItemName(dNode);
		String[] ss2 =new String[]{defaultFunc};
		for (int i = 0; i < ss2.length; i++) {
			FuncRegisterVO vo = new FuncRegisterVO();
			// For example, "a.b.SomeUI$..." gives pos above zero and the class name "a.b.SomeUI".
			// With no "$", or a "$" at index zero, the whole string becomes the class name and no
			// function name is set.
			int pos=ss2[i].indexOf("$");
			vo.setClassName(pos>0?ss2[i].substring(0,pos):ss2[i]);
			if(pos>0)
			{vo.setFunName(ss2[i].substring(pos));}
			lm.addElement(vo);
		}

		JScrollPane sp = new JScrollPane();
		sp.setViewportView(list1);
		sp.setAutoscrolls(true);
		// Preselects the single entry, so getSelectedValue below returns the default item's VO.
		list1.setSelectedIndex(0);

		JPanel pn = new JPanel();
		pn.setLayout(new java.awt.GridLayout(1,1));
		pn.add(sp);
		pn.setPreferredSize(new Dimension(400,60));
		list.add(pn);
		list.add("   ");

		list.add("业务日期：");
		
		 // Today's date in UFDate's text form; whatever the user leaves in the field is stored
		 // trimmed.
		 String date = new UFDate(new Date()).toString();
		final JTextField tfDate = new JTextField(date);
		
		list.add(tfDate);
		// 登陆时选择登陆语种
		list.add(" ");  
        list.add("登陆语种：");
        final JComboBox langCombo = new JComboBox();
        nc.vo.ml.Language[] all=NCLangRes.getInstance().getAllLanguages();
        for (int i = 0; i < all.length; i++) {
            langCombo.addItem(all[i]);
       }
        // Not editable, so the selected item is always one of the listed Language objects
        // for the cast below.
        langCombo.setEditable(false);
        list.add(langCombo);
		// JOptionPane renders the array in order, strings as labels and components as inputs,
		// which makes the order of list.add calls the dialog layout.
		int res = JOptionPane.showConfirmDialog(con, list.toArray(new Object[list.size()]), "登录", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (res != JOptionPane.OK_OPTION)
			System.exit(0);

		if (pc == null)
			pc = new LoginClass();
		// Trimmed text of each combo's selection, whether picked from the list or typed in.
		pc.setPk_corp(combo.getSelectedItem().toString().trim());
		pc.setUserName(userCombo.getSelectedItem().toString().trim());
		pc.setFuncCode(funcCombo.getSelectedItem().toString().trim());
		pc.setBusiDate(tfDate.getText().trim());
		// Always the default item's class, since the list holds only that one preselected entry.
		pc.setClassname(((FuncRegisterVO)list1.getSelectedValue()).getClassName());
		Language lang =(Language)langCombo.getSelectedItem();
		pc.setLang(lang);
		
		return pc;
	}
	
	public String getClassname() {
		return classname;
	}

	public void setClassname(String string) {
		classname = string;
	}
	/**
	 * @return the pk_corp
	 */
	public String getPk_corp() {
		return pk_corp;
	}
	/**
	 * @param pkCorp the pk_corp to set
	 */
	public void setPk_corp(String pkCorp) {
		pk_corp = pkCorp;
	}
	/**
	 * @return the funcCode
	 */
	public String getFuncCode() {
		return funcCode;
	}
	/**
	 * @param funcCode the funcCode to set
	 */
	public void setFuncCode(String funcCode) {
		this.funcCode = funcCode;
	}


	/**
	 * 使用eclipse或idea启动，检查环境
	 */
	public static boolean  isDevelopingEnvironment()
	{if(developEnvironmentFlag !=null)
		return developEnvironmentFlag;
		// A set launcher property alone means true. Otherwise the boot library path or the class
		// path must contain a backslash-separated substring at an index above zero. Every path
		// through here stores the result in developEnvironmentFlag, so the properties are read
		// only once.
		String s=System.getProperty("idea.launcher.library");
		if(s!=null)
		{developEnvironmentFlag =Boolean.TRUE;return true;}
		
		 s=System.getProperty("sun.boot.library.path");
		if(s!=null && s.indexOf("\\ide\\program")>0)
		{developEnvironmentFlag =Boolean.TRUE;return true;}
		
		 s=System.getProperty("java.class.path");
		 if(s!=null && s.indexOf("plugins\\org.eclipse.jdt.debug.ui")>0)
		{developEnvironmentFlag =Boolean.TRUE;return true;}
		 
		 developEnvironmentFlag =Boolean.FALSE;
	return developEnvironmentFlag ;
	}
	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}
	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * 按公司和用户名查询用户信息，查不到时返回传入的对象
	 * @param condUserVO
	 * @return
	 */
	public UserVO queryUserbyVO(UserVO condUserVO){
		try {
			// Looks the user up by the argument's user name and corp id. It returns the found
			// user, or the argument itself when nothing is found or the lookup throws, in which
			// case the exception is printed.
			UserVO uvo = SFServiceFacility.getUserQueryService().findUser(condUserVO.getUserName(), condUserVO.getCorpId());
			if(uvo !=null) condUserVO = uvo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return condUserVO;
	}
}
