package nc.bs.framework.codesync.action;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * One request type of the code-sync servlet.
 */
public interface Command {

	void execute(ServletRequest req, ServletResponse res) throws ServletException;
}
