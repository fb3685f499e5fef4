/*
 * Drives UIWizard by clicking its named buttons and reads the 0-based card index and the
 * step-title label. Step panels report their own next and previous step numbers, are finishable
 * only when marked last, and count how often the wizard runs them. The tests check three things:
 * that Next and Prev follow those numbers, that Finish runs the current step and the follow-up it
 * names and tells listeners once, and that ten Next clicks reach index 10.
 */
package nc.ui.pub.beans.wizard;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.Test;

public class UIWizardTest {

	/** A step that names its own next/previous step (1-based, 0 = default order). */
	static class Step extends WizardPanelAdapter {
		String title;
		/**
		 * next and prev are returned to the wizard as step numbers; worked counts doWork calls so
		 * a test can see which steps ran.
		 */
		int next, prev, worked;
		/**
		 * Makes the step both the last one and finishable.
		 */
		boolean last;

		Step(String title) {
			this.title = title;
		}

		public String getStepTitle() {
			return title;
		}

		public int getNextStepPanel() {
			return next;
		}

		public int getPrevStepPanel() {
			return prev;
		}

		public boolean isLastStep() {
			return last;
		}

		public boolean isCanFinish() {
			return last;
		}

		public void doWork() {
			worked++;
		}
	}

	/**
	 * Searches the component tree depth-first and returns the first AbstractButton whose name
	 * matches, or null if there is none.
	 */
	static AbstractButton button(Container c, String name) {
		for (Component comp : c.getComponents()) {
			if (comp instanceof AbstractButton && name.equals(comp.getName()))
				return (AbstractButton) comp;
			if (comp instanceof Container) {
				AbstractButton b = button((Container) comp, name);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	@Test
	public void nextAndPrevFollowEachPanelsOwnLinks() {
		Step a = new Step("A"), b = new Step("B"), c = new Step("C");
		// 3 names the third panel, so after Next the card index is 2 and B is skipped.
		a.next = 3; // A -> C
		c.prev = 1; // C -> A
		UIWizard wizard = new UIWizard();
		wizard.setWizard(new IWizardPanel[] { a, b, c });

		button(wizard, "UIButtonNext").doClick();
		assertEquals(2, wizard.getCardIndex());
		// Next ran A's work exactly once before moving on.
		assertEquals(1, a.worked);
		assertEquals("C", wizard.getLblSteptitle().getText());

		button(wizard, "UIButtonPrev").doClick();
		// C's prev of 1 leads back to card 0 rather than to B at card 1.
		assertEquals(0, wizard.getCardIndex());
		assertEquals("A", wizard.getLblSteptitle().getText());
	}

	@Test
	public void finishRunsTheNamedFollowUpStepAndTellsListeners() {
		Step a = new Step("A"), b = new Step("B"), c = new Step("C");
		// A is finishable at once, and its next of 3 names C as the step that runs after
		// finishing.
		a.last = true;
		a.next = 3;
		UIWizard wizard = new UIWizard();
		wizard.setWizard(new IWizardPanel[] { a, b, c });
		final List<String> messages = new ArrayList<String>();
		wizard.addCFMessageListener(new IWizardListener() {
			public void wizardMessage(CFMessageEvent e) {
				messages.add(e.getMessageName());
			}
		});

		button(wizard, "UIButtonFinish").doClick();
		assertEquals(1, a.worked);
		assertEquals(0, b.worked);
		// B never runs; the wizard lands on card 2 and listeners get one "finish" message.
		assertEquals(1, c.worked);
		assertEquals(2, wizard.getCardIndex());
		assertEquals("[finish]", messages.toString());
	}

	@Test
	public void nextReachesTheEleventhStep() {
		// With eleven steps, ten Next clicks from card 0 must reach index 10, the first two-digit
		// index.
		IWizardPanel[] steps = new IWizardPanel[11];
		for (int i = 0; i < steps.length; i++)
			steps[i] = new Step("S" + i);
		UIWizard wizard = new UIWizard();
		wizard.setWizard(steps);
		for (int i = 1; i < steps.length; i++)
			button(wizard, "UIButtonNext").doClick();
		assertEquals(10, wizard.getCardIndex());
	}
}
