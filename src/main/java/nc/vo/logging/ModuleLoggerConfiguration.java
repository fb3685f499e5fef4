/*
 * Holds one module's logging settings; the name is fixed at construction, while level and pattern
 * stay null until set and are stored as plain strings with no checking.
 */
package nc.vo.logging;

/**
 * 一个模块的日志配置: 级别(DEBUG/INFO/WARN/ERROR)和输出格式
 */
public class ModuleLoggerConfiguration implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private final String moduleName;

	private String logLevel;

	private String logPattern;

	public ModuleLoggerConfiguration(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getModuleName() {
		return moduleName;
	}

	public String getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	public String getLogPattern() {
		return logPattern;
	}

	public void setLogPattern(String logPattern) {
		this.logPattern = logPattern;
	}
}
