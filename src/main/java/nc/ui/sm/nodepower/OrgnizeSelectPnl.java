/*
 * Lets the user choose an organization type in a combo box and then an organization of that type
 * in a reference pane, and tells registered listeners about each change. Choosing a type in
 * itemStateChanged reconfigures the pane. Type "2" uses its own reference node, is limited to the
 * login company unless the user is a group or super user, and is preset from the client's
 * "pk_glorgbook" value. Any other type uses the company reference preset to the login company.
 * Both paths end in valueChanged, which also handles edits made in the pane. valueChanged
 * recomputes sCorpPK, builds an OrgnizeEvent and calls every listener.
 */
package nc.ui.sm.nodepower;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.SwingConstants;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.ClientEnvUtil;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.beans.UIComboBox;
import nc.ui.pub.beans.UILabel;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UIRefPane;
import nc.ui.pub.beans.ValueChangedEvent;
import nc.ui.pub.beans.ValueChangedListener;
import nc.vo.bd.CorpVO;
import nc.vo.pub.ValueObject;
import nc.vo.sm.nodepower.OrgnizeTypeVO;

public class OrgnizeSelectPnl extends UIPanel implements ItemListener,
		ValueChangedListener {

	private UILabel lbCorp = null;
	
	private UIComboBox comboOrgnizeType = null;
	
	private UIRefPane refpnlOrgize = null;
	
	/**
	 * Listeners are called in the order they were added, and one added twice is called twice.
	 */
	private ArrayList alOrgChangeListens = new ArrayList();
	
	/**
	 * Stays null when there is no login company, which then presets the company reference to
	 * nothing.
	 */
	private String sPkCorpOflogin = null;
	
	private boolean bGroup = false;
	
	/**
	 * Set only in valueChanged, so it stays null until the first type or organization change.
	 */
	private String sCorpPK = null;
	
	private UILabel lbOtherMemo = null;
	public OrgnizeSelectPnl() {
		super();
		initialize();
	}

	private void initialize() {
		CorpVO corp = ClientEnvironment.getInstance().getCorporation();
		if (corp != null)
			sPkCorpOflogin = corp.getPk_corp();
		// A group login or SUPER_USER skips the login-corp where clause for type "2".
		bGroup = (ClientEnvironment.getInstance().isGroup() || (ClientEnvironment
				.getInstance().getUserType() == ClientEnvironment.SUPER_USER));
		setLayout(new FlowLayout(FlowLayout.LEFT));
		add(getOrgnizeTypeCombo());
		add(getCorpLabel());
		add(getOrgnizeRefPnl());	
		add(getOtherMemoLabel());

		// Clears the selection before the listener is attached, so loading items fires no event
		// and no type is chosen until the user picks one.
		getOrgnizeTypeCombo().setSelectedIndex(-1);
		getOrgnizeTypeCombo().addItemListener(this);
		
		// The combo shows only when function nodes of type "2" exist, and the company label shows
		// only when the combo is hidden.
		boolean bVisbleOfComobo = isHaveZZFuncNode();
		getOrgnizeTypeCombo().setVisible(bVisbleOfComobo);
		if (bVisbleOfComobo) {
			getCorpLabel().setVisible(false);
		}
	}
	
	/**
	 * A failed query counts as true, so the combo stays visible when the check cannot run.
	 */
	private boolean isHaveZZFuncNode() {
		try{			
			boolean bHave = SFServiceFacility.getFuncRegisterQueryService().
					hasFuncNode4OrgType("2");
			if(bHave)
				return true;
			else{
				System.out.println("没有主体账簿类型的节点");
				return false;
			}			
		}catch(Exception e){
			e.printStackTrace();
			return true;
		}
	}

	public UIComboBox getOrgnizeTypeCombo() {
		if (comboOrgnizeType == null) {
			comboOrgnizeType = new UIComboBox();
			comboOrgnizeType.setPreferredSize(new Dimension(65, 22));
			// loadOrgnizeType calls back into this getter; the field is already assigned, so that
			// call returns the same combo instead of recursing.
			loadOrgnizeType();
		}
		return comboOrgnizeType;
	}

	private UILabel getCorpLabel() {
		if (lbCorp == null) {
			lbCorp = new UILabel();
			lbCorp.setHorizontalAlignment(SwingConstants.RIGHT);
			lbCorp.setText(NCLangRes.getInstance().getStrByID("101605","UPP101605-000001"));
		}
		return lbCorp;
	}
	
	UILabel getOtherMemoLabel(){
		if(lbOtherMemo == null){
			lbOtherMemo = new UILabel();
			lbOtherMemo.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return lbOtherMemo;
	}

	private UIRefPane getOrgnizeRefPnl() {
		if (refpnlOrgize == null) {
			refpnlOrgize = new UIRefPane();
			refpnlOrgize.setPreferredSize(new Dimension(160, 22));
			refpnlOrgize.setRefInputType(0);
			refpnlOrgize.setButtonFireEvent(true);
			// Routes pane edits into valueChanged, the same path that type changes take.
			refpnlOrgize.addValueChangedListener(this);
		}
		return refpnlOrgize;
	}

	private void loadOrgnizeType() {
		OrgnizeTypeVO voOrgType[] = OrgnizeType_client.getTypeVO();
		if (voOrgType == null)
			return;
		for (int i = 0; i < voOrgType.length; i++) {
			getOrgnizeTypeCombo().addItem(voOrgType[i]);
		}
	}

	public OrgnizeTypeVO getOrgnizeType() {
		OrgnizeTypeVO voType = (OrgnizeTypeVO) getOrgnizeTypeCombo()
				.getSelectedItem();
		if (voType == null)
			return null;
		return voType;
	}

	public String getOrgnizePK() {
		return getOrgnizeRefPnl().getRefPK();
	}

	public String getCorpPK() {
		return sCorpPK;
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == getOrgnizeTypeCombo()
				&& e.getStateChange() == ItemEvent.SELECTED) {
			OrgnizeTypeVO voOrgType = getOrgnizeType();
			System.out.println("组织类型选择项：" + voOrgType);
			if (voOrgType == null)
				return;			
			if("2".equals(voOrgType.getTypecode())){
				getOrgnizeRefPnl().setRefNodeName(voOrgType.getRefnodename()) ;		
				
				if (!bGroup) {
					getOrgnizeRefPnl().setWhereString(Util4Power.getSQLWhere4GLOrgBook(sPkCorpOflogin));
				}
				
				// Stays null when no value is stored or getPrimaryKey throws, leaving the pane
				// with no preset.
				String sGLOrgBookPK = null;
				ValueObject vo = (ValueObject)ClientEnvironment.getInstance().getValue("pk_glorgbook");
				if(vo != null){
					try {
						sGLOrgBookPK = vo.getPrimaryKey();
					} catch (Exception e1) {
					}	
				}
				
				getOrgnizeRefPnl().setPK(sGLOrgBookPK);
			}
			else{
				
				ClientEnvUtil.setCorpRefBySubCorp(getOrgnizeRefPnl());
				getOrgnizeRefPnl().setPK(sPkCorpOflogin);
				
			}
			
			// Applies to both branches, so sealed records appear in either reference.
			getOrgnizeRefPnl().getRefModel().setSealedDataShow(true);
			
			// The argument is null; valueChanged reads the current combo and pane state, not the
			// event.
			valueChanged(null);
		}
	}
	
	public void setOrgEnable(boolean bEnable) {
		if (!bEnable) {
			getOrgnizeRefPnl().setEnabled(false);
			getOrgnizeTypeCombo().setEnabled(false);
		} else {
			getOrgnizeTypeCombo().setEnabled(true);            
			getOrgnizeRefPnl().setEnabled(true);
		}
	}

	public void valueChanged(ValueChangedEvent event) {
		System.out.println("参照值改变：" + getOrgnizeType() + ";" + getOrgnizePK());
		OrgnizeEvent eventOrg = new OrgnizeEvent(getOrgnizeRefPnl());
		eventOrg.setOrgPK(getOrgnizePK());
		eventOrg.setOrgType(getOrgnizeType());
		// Derived from both the organization primary key and the type, so a type change alone can
		// change the company sent to listeners.
		sCorpPK = Util4Power.getCorpPkByOrg(getOrgnizePK(), getOrgnizeType());
		eventOrg.setCorpPK(sCorpPK);
		Iterator it = alOrgChangeListens.iterator();
		while (it.hasNext()) {
			((IOrgnizeChangeListener) it.next())
					.orgnizeChanged(eventOrg);
		}
	}

	public void addOrgChangeListener(IOrgnizeChangeListener listener) {
		alOrgChangeListens.add(listener);
	}
}
