/*
 * Renders list cells through the default Swing renderer, then swaps in one of three icons, loaded
 * once per renderer from class-path images, when the value is a UserNameObject.
 */
package nc.ui.pub.msg;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

import nc.vo.pub.msg.UserNameObject;

public class UserListCellRender extends DefaultListCellRenderer {
    private ImageIcon m_forbiddenIcon = new ImageIcon(getClass().getClassLoader().getResource(
            "images/PFMessage/notavaliable.gif"));
    private ImageIcon m_groupIcon = new ImageIcon(getClass().getClassLoader().getResource(
            "images/PFMessage/group.jpg"));
    private ImageIcon m_userIcon = new ImageIcon(getClass().getClassLoader().getResource(
            "images/PFMessage/user.jpg"));

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // The super call has already reset the icon (to null for non-icon values), so other value
        // types show text only and no icon carries over from an earlier cell on this shared
        // renderer.
        if (value instanceof UserNameObject) {
            // Availability is checked first, so an unavailable group still gets the forbidden
            // icon.
            if (!((UserNameObject) value).isAvaiable()) {
                // 无效
                this.setIcon(m_forbiddenIcon);
            } else if (((UserNameObject) value).isUserGroup()) {
                // 组
                this.setIcon(m_groupIcon);
            } else {
                // 用户
                this.setIcon(m_userIcon);
            }
        }
        return this;
    }
}
