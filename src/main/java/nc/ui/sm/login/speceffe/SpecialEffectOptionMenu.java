/*
 * Builds a menu of four radio items for choosing the special effect; each item, when chosen,
 * writes its effect id into the client setup cache under SEIDCACHEKEY, which
 * AbstractSpecialEffectPanel.getSEID reads back. All four items sit in one ButtonGroup, so
 * choosing one clears the others.
 */
package nc.ui.sm.login.speceffe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIMenu;
import nc.ui.pub.beans.UIRadioButtonMenuItem;
import nc.ui.sm.clientsetup.ClientSetupCache;

public class SpecialEffectOptionMenu implements SpecialEffectConstant {
	private ButtonGroup bg = null;

	public SpecialEffectOptionMenu() {
		initialized();
	}

	/**
	 * The lazy getters return the same instances that getSeMenu later adds to the menu, so
	 * grouping them here in the constructor is what makes the menu items mutually exclusive.
	 */
	private void initialized() {
		bg = new ButtonGroup();
		bg.add(getNoSEPRB());
		bg.add(getRandSERB());
		bg.add(getGradFadeSERB());
		bg.add(getBookflipSERB());
	}

	private UIMenu seMenu = null;

	public UIMenu getSeMenu() {
		if (seMenu == null) {
			String text = NCLangRes.getInstance().getStrByID("smcomm",
					"UPP1005-000274");
			seMenu = new UIMenu(text);

			seMenu.add(getNoSEPRB());
			seMenu.add(getRandSERB());
			seMenu.add(getGradFadeSERB());
			seMenu.add(getBookflipSERB());
			// The menu reflects the stored id only when first built; an id outside the four
			// constants leaves no item selected, and later changes to the cache are not shown
			// because the menu is built once.
			int id = AbstractSpecialEffectPanel.getSEID();
			switch (id) {
			case SE_NOSPECEFFE:
				getNoSEPRB().setSelected(true);
				break;
			case SE_RANDOM:
				getRandSERB().setSelected(true);
				break;
			case SE_GRADIENTFADEOUT:
				getGradFadeSERB().setSelected(true);
				break;
			case SE_BOOKFLIP:
				getBookflipSERB().setSelected(true);
			default:
				break;
			}
		}
		return seMenu;
	}

	private UIRadioButtonMenuItem bookflipSERB = null;

	private UIRadioButtonMenuItem getBookflipSERB() {
		if (bookflipSERB == null) {
			String text = NCLangRes.getInstance().getStrByID("smcomm",
					"UPP1005-000275");
			bookflipSERB = new UIRadioButtonMenuItem(text);
			bookflipSERB.setSelected(false);
			// The choice is saved as soon as the item fires, with no separate confirm step.
			bookflipSERB.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ClientSetupCache.getCurrentClientSetup().putInt(
							SEIDCACHEKEY, SE_BOOKFLIP);
				}
			});
		}
		return bookflipSERB;
	}

	private UIRadioButtonMenuItem gradFadeSERB = null;

	private UIRadioButtonMenuItem getGradFadeSERB() {
		if (gradFadeSERB == null) {
			String text = NCLangRes.getInstance().getStrByID("smcomm",
					"UPP1005-000276");
			gradFadeSERB = new UIRadioButtonMenuItem(text);

			gradFadeSERB.setSelected(false);
			gradFadeSERB.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ClientSetupCache.getCurrentClientSetup().putInt(
							SEIDCACHEKEY, SE_GRADIENTFADEOUT);
				}
			});
		}
		return gradFadeSERB;
	}

	private UIRadioButtonMenuItem noSEPRB = null;

	private UIRadioButtonMenuItem getNoSEPRB() {
		if (noSEPRB == null) {
			String text = NCLangRes.getInstance().getStrByID("smcomm",
					"UPP1005-000277");
			noSEPRB = new UIRadioButtonMenuItem(text);

			noSEPRB.setSelected(false);
			noSEPRB.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ClientSetupCache.getCurrentClientSetup().putInt(
							SEIDCACHEKEY, SE_NOSPECEFFE);
				}
			});
		}
		return noSEPRB;
	}

	private UIRadioButtonMenuItem randSERB = null;

	private UIRadioButtonMenuItem getRandSERB() {
		if (randSERB == null) {
			String text = NCLangRes.getInstance().getStrByID("smcomm",
					"UPP1005-000278");
			randSERB = new UIRadioButtonMenuItem(text);

			randSERB.setSelected(false);
			randSERB.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ClientSetupCache.getCurrentClientSetup().putInt(
							SEIDCACHEKEY, SE_RANDOM);
				}
			});
		}
		return randSERB;
	}

}
