/*
 * Collects, as public string constants, the names used for a flow's header, steps, step sets,
 * transitions and their drawing attributes, so every class that reads or writes those names shares
 * one spelling. The constants carry no logic, and changing a value changes it for every user at
 * once.
 */
package nc.vo.pub.bizflow;

public interface BFDLNames {
	
    /**
     * ID, NAME and DESCRIPTION are generic names shared by several parts; REF_ID and BLOCK_ID
     * below are separate strings and do not reuse ID.
     */
    public static final String ID = "Id";
    public static final String NAME = "Name";
    public static final String DESCRIPTION = "Description";
    public static final String EXTENDED_ATTRIBUTES = "ExtendedAttributes";
    public static final String EXTENDED_ATTRIBUTE = "ExtendedAttribute";
    public static final String VALUE = "Value";
    public static final String BFDL_VERSION = "Version";
    public static final String CREATED = "Created";
    public static final String ICON = "Icon";
    public static final String TRANSITIONS = "Transitions";
    public static final String TRANSITION = "Transition";
    /**
     * Several names come in singular and plural pairs, such as FUNCSTEP_SET and FUNCSTEP_SETS or
     * TRANSITION and TRANSITIONS, that differ only by a trailing s, so a slip swaps one for the
     * other.
     */
    public static final String BIZ_FLOW = "BizFlow";
    public static final String BIZFLOW_HEADER = "FlowHeader";
    public static final String FUNCSTEP_SET = "FuncStepSet";
    public static final String FUNCSTEP_SETS = "FuncStepSets";
    public static final String FUNCSTEPS = "FuncSteps";
    public static final String FUNCSTEP = "FuncStep";
    public static final String ROUTE = "Route";
    /**
     * ROUTE, TEXT, SUBFLOW and BLOCK line up with the four optional members a FuncStep can carry;
     * TEXT's value is "Text", not "NoopText".
     */
    public static final String TEXT = "Text";
    public static final String SUBFLOW = "Subflow";
    public static final String BLOCK = "Block";
    /**
     * Values keep their inner capitals, e.g. "FunCode" and "FunId", so matching on them is
     * case-sensitive.
     */
    public static final String FUNCODE = "FunCode";
    public static final String FUNNAME = "FunName";
    public static final String FUNID = "FunId";
    public static final String FUNCLASS = "FunClass";
    /**
     * From here to USE_ICON the names cover a step's drawn shape: size, style, font, colours,
     * border and icon.
     */
    public static final String DIMENSION = "Dimension";
    public static final String SHAPE_STYLE = "ShapeStyle";
    public static final String FONT = "Font";
    public static final String TEXT_COLOR = "TextColor";
    public static final String TEXT_POSITION = "TextPosition";
    public static final String BACKGROUND = "Background";
    public static final String HAS_BORDER = "HasBorder";
    public static final String BORDER_COLOR = "BorderColor";
    public static final String BORDER_WIDTH = "BorderWidth";
    public static final String OPAQUE = "Opaque";
    public static final String USE_ICON = "UseIcon";
    /**
     * REF_ID and BLOCK_ID share names with Subflow's refFlowId and Block's blockId.
     */
    public static final String REF_ID = "RefId";
    public static final String BLOCK_ID = "BlockId";
    /**
     * From here to DASH_PATTERN the names describe how a transition line is drawn.
     */
    public static final String LINE_COLOR = "LineColor";
    public static final String LINE_WIDTH = "LineWidth";
    public static final String LINE_TYPE = "LineType";
    public static final String ROUTING_TYPE = "RoutingType";
    public static final String BREAK_POINTS = "BreakPoints";
    public static final String START_ARROW = "StartArrow";
    public static final String END_ARROW = "EndArrow";
    public static final String DASH_PATTERN = "DashPattern";
    /**
     * FROM and TO name a transition's two ends, and FROM_PORT and TO_PORT name the ports on those
     * ends.
     */
    public static final String FROM = "From";
    public static final String TO = "To";
    public static final String FROM_PORT = "FromPort";
    public static final String TO_PORT = "ToPort";
	
}
