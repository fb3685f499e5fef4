/*
 * Card-layout panel that switches the desktop's centre area between a flow navigation view (card
 * "1") and a message view (card "2"). Two SwitchButtons act as tabs; getBtnsPanel exposes them so
 * they can be placed elsewhere. actionPerformed selects the clicked button, clears the other and
 * shows the matching card. The message panel is loaded by reflection, and if that fails the
 * message card is an empty light-grey panel. The flow card is added first, so it shows at start,
 * which matches the flow button being created selected.
 */
package nc.ui.sm.cmenu;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIPanel;
import nc.ui.sm.flowdesktop.FlowNaviPanel;

public class DesktopCenterPanelV30 extends UIPanel implements ActionListener {
    private SwitchButton m_btnBusiFlow = null;
    private SwitchButton m_btnMsgCenter = null;
    private UIPanel m_pBtnsPanel = null;
    private CardLayout m_layout = null;
    private UIPanel m_MessagePanel = null;
    private FlowNaviPanel m_flowNaviPanel = null;
    private UIPanel m_MessageBasePanel = null;

    public DesktopCenterPanelV30() {
        super();

        initialize();

    }

    public void actionPerformed(ActionEvent e) {
        Object sour = e.getSource();

        // The fields are used directly after the getter comparison. getBtnsPanel creates both
        // buttons together, and the deselected one is repainted so its look updates.
        if (sour.equals(this.getBtnBusiFlow())) {
            this.m_btnBusiFlow.setSelected(true);
            this.m_btnMsgCenter.setSelected(false);
            this.m_btnMsgCenter.repaint();
            this.doActionBusiflow(e);
        } else if (sour.equals(getBtnMsgCenter())) {
            this.m_btnBusiFlow.setSelected(false);
            this.m_btnMsgCenter.setSelected(true);
            this.m_btnBusiFlow.repaint();
            this.doActionMsgCenter(e);
        }

    }

    private void doActionBusiflow(ActionEvent e) {
        // The card names "1" and "2" must match those used in initialize.
        this.getCardLayout().show(this, "1");
    }

    private void doActionMsgCenter(ActionEvent e) {
        this.getCardLayout().show(this, "2");
    }

    private JButton getBtnBusiFlow() {
        if (m_btnBusiFlow == null) {
            m_btnBusiFlow = new SwitchButton(NCLangRes.getInstance().getStrByID(
                "smcomm", "UPP1005-000146"));
            m_btnBusiFlow.setSelected(true);
            m_btnBusiFlow.setToolTipText(NCLangRes.getInstance().getStrByID(
                "smcomm", "UPP1005-000147"));
            m_btnBusiFlow.setOpaque(false);
            m_btnBusiFlow.setBorder(null);
            m_btnBusiFlow.addActionListener(this);
        }

        return m_btnBusiFlow;
    }

    private JButton getBtnMsgCenter() {
        if (m_btnMsgCenter == null) {
            m_btnMsgCenter = new SwitchButton(NCLangRes.getInstance().getStrByID(
                "smcomm", "UPP1005-000090"));
            m_btnMsgCenter.setToolTipText(NCLangRes.getInstance().getStrByID("smcomm",
                "UPP1005-000148"));
            m_btnMsgCenter.setOpaque(false);
            m_btnMsgCenter.setBorder(null);
            m_btnMsgCenter.addActionListener(this);
        }

        return m_btnMsgCenter;
    }

    /**
     * initialize does not add this panel to the card layout, so a caller has to place it. It uses
     * left-aligned FlowLayout with 1-pixel gaps.
     */
    public UIPanel getBtnsPanel() {
        if (m_pBtnsPanel == null) {
            m_pBtnsPanel = new UIPanel();

            m_pBtnsPanel.setOpaque(false);

            FlowLayout layout = new FlowLayout(FlowLayout.LEFT, 1, 1);

            m_pBtnsPanel.setLayout(layout);

            m_pBtnsPanel.add(this.getBtnBusiFlow());

            m_pBtnsPanel.add(this.getBtnMsgCenter());
        }

        return m_pBtnsPanel;
    }

    /**
     * The same instance is installed by setLayout and used by show(this, ...). CardLayout.show
     * requires the container that actually uses the layout.
     */
    private CardLayout getCardLayout() {
        if (m_layout == null) {
            m_layout = new CardLayout();

        }

        return m_layout;
    }


    private UIPanel getMessagePanel() {

        if (m_MessagePanel == null) {

            try {

                // The class is loaded by name and needs a public no-argument constructor and a
                // UIPanel type. On failure the stack trace is printed and null is returned, and
                // because the field stays null, each later call tries again.
                m_MessagePanel = (UIPanel) Class.forName(
                    "nc.ui.pub.msg.MessagePanel").newInstance();
                m_MessagePanel.setName("MessagePanel");
                m_MessagePanel.setBackground(Color.white);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return m_MessagePanel;

    }

    private FlowNaviPanel getFlowNaviPanel() {
        if (m_flowNaviPanel == null) {
            m_flowNaviPanel = new FlowNaviPanel(true);
        }

        return m_flowNaviPanel;
    }

    private UIPanel getMessageBasePanel() {
        if (m_MessageBasePanel == null) {
            m_MessageBasePanel = new UIPanel(new GridBagLayout());
            m_MessageBasePanel.setBackground(new Color(247, 247, 247));
            // The message panel fills the base panel except for a 10-pixel margin, growing in both
            // directions with weights 1.
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.insets = new Insets(10, 10, 10, 10);
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 1;
            gbc.weighty = 1;

            // The grid is left empty when loading fails, so card "2" still exists.
            if (this.getMessagePanel() != null)
                m_MessageBasePanel.add(this.getMessagePanel(), gbc);

        }

        return m_MessageBasePanel;
    }

    private void initialize() {
        // The layout has to be set before the named cards are added.
        this.setLayout(this.getCardLayout());

        add("1", this.getFlowNaviPanel());
        add("2", this.getMessageBasePanel());

    }

}
