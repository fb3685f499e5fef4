/*
 * Builds a BFDL XML document from a BizFlow and writes it to a stream, a file or a String. The
 * stream variant creates a DOM whose root "BizFlow" carries Id and Name attributes, adds the
 * required FlowHeader, then serializeBizFlow appends the FuncStepSets, FuncSteps and Transitions
 * sections, each item through its own write method. writeToBPDL renders the DOM indented in GB2312
 * and closes the given stream, so each stream can take only one serialize call. The String and
 * file variants both funnel into the stream variant.
 */
package nc.vo.pub.bizflow.serializer;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.bizflow.BizFlow;
import nc.vo.pub.bizflow.FlowHeader;
import nc.vo.pub.bizflow.FuncStep;
import nc.vo.pub.bizflow.FuncStepSet;
import nc.vo.pub.bizflow.Transition;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A default implementation of {@link BFDLSerializer} to write Business Flow
 * definitions in BFDL format.
 */
public class UfBFDLSerializer implements BFDLSerializer {
  /**
   * Written into the header's Version element when the FlowHeader has no version of its own.
   */
  public static final String DEFAULT_BFDL_VERSION = "1.0";

  /**
   * Serialize a BizFlow to a String.
   * 
   * @param bizFlow
   *        the BizFlow to serialize
   * @return the BizFlow as a String decoded from GB2312
   * @throws Exception
   */
  public String serialize(BizFlow bizFlow) throws Exception {
    // writeToBPDL closes this buffer, but closing a ByteArrayOutputStream has no effect, so its
    // bytes can still be read afterwards.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    serialize(bizFlow, baos);

    // Decodes with GB2312 because writeToBPDL encodes the output in that charset; decoding with
    // another charset would garble non-ASCII names and descriptions.
    return baos.toString("GB2312");
  }

  /**
   * Writes a BizFlow to a OutputStream. If a problem occured writing or
   * generating the BFDL, then an exception will be thrown.
   * 
   * @param bizFlow
   *        the BizFlow to serialize
   * @param out
   *        the OutputStream to write to
   * @throws Exception
   */
  public void serialize(BizFlow bizFlow, OutputStream out) throws Exception {
    Document doc = new DocumentImpl();

    Element flowElement = doc.createElement("BizFlow");

    doc.appendChild(flowElement);

    flowElement.setAttribute("Id", bizFlow.getId());
    flowElement.setAttribute("Name", bizFlow.getName());

    // Runs before serializeBizFlow so FlowHeader becomes the root's first child; if the header is
    // null it throws BFDLSerializerException before any byte reaches out.
    writeFlowHeader(bizFlow.getFlowHeader(), flowElement);

    serializeBizFlow(bizFlow, flowElement);

    writeToBPDL(doc, out);
  }

  /**
   * Serialize a BizFlow to a local file.
   * 
   * @param bizFlow
   *        the BizFlow to serialize
   * @param bfdlFilePath
   *        the destination file path
   * @throws Exception
   */
  public void serialize(BizFlow bizFlow, String bfdlFilePath) throws Exception {
    // The stream is closed by writeToBPDL once the document has been written.
    FileOutputStream fos = new FileOutputStream(bfdlFilePath);
    serialize(bizFlow, fos);
  }

  private void writeToBPDL(Document doc, OutputStream out) throws Exception {
    BufferedOutputStream bos = new BufferedOutputStream(out);

    TransformerFactory tFactory = TransformerFactory.newInstance();

    Transformer transformer = tFactory.newTransformer();

    transformer.setOutputProperty(OutputKeys.INDENT, "yes");

    // INDENT alone does not fix the width; this property asks for four spaces per nesting level.
    transformer.setOutputProperty(
        "{http://xml.apache.org/xslt}indent-amount", "4");

    // Sets both the encoding declared in the XML prolog and the charset of the bytes written,
    // which serialize(BizFlow) relies on when decoding.
    transformer.setOutputProperty(OutputKeys.ENCODING, "GB2312");

    DOMSource source = new DOMSource(doc);
    StreamResult result = new StreamResult(bos);
    transformer.transform(source, result);

    // Flushes the buffered wrapper so every byte reaches out before it is closed. Closing out
    // means the caller's stream is closed too.
    bos.flush();
    out.close();
  }

  private void serializeBizFlow(BizFlow bizFlow, Element flowElement)
      throws BFDLSerializerException {
    List funcStepSets = bizFlow.getFuncStepSets();
    List funcSteps = bizFlow.getFuncSteps();
    List transitions = bizFlow.getTransitions();

    Element funcStepSetsElement;

    // Sections are omitted when their list is null or empty; the parser treats a missing
    // FuncStepSets, FuncSteps or Transitions element as nothing to load, so such output still
    // parses.
    if (funcStepSets != null && funcStepSets.size() != 0) {
      funcStepSetsElement = SerializerUtil.addElement(flowElement,
          "FuncStepSets");

      Iterator iter = funcStepSets.iterator();
      while (iter.hasNext()) {
        // Each list element is cast, so a list holding anything but FuncStepSet objects fails with
        // ClassCastException.
        writeFuncStepSet((FuncStepSet) iter.next(), funcStepSetsElement);
      }
    }

    if (funcSteps != null && funcSteps.size() != 0) {
      Element functionsElement = SerializerUtil.addElement(flowElement,
          "FuncSteps");

      Iterator iterFunc = funcSteps.iterator();
      while (iterFunc.hasNext()) {
        writeFuncStep((FuncStep) iterFunc.next(), functionsElement);
      }
    }

    if (transitions != null && transitions.size() != 0) {
      Element transitionsElement = SerializerUtil.addElement(flowElement,
          "Transitions");

      Iterator iterTrans = transitions.iterator();
      while (iterTrans.hasNext()) {
        writeTransitions((Transition) iterTrans.next(), transitionsElement);
      }
    }
  }

  protected void writeFuncStepSet(FuncStepSet funcStepSet, Element parent)
      throws BFDLSerializerException {
    Element funcStepSetElement = SerializerUtil.addElement(parent,
        "FuncStepSet");

    funcStepSetElement.setAttribute("Id", funcStepSet.getId());

    // writeFuncSteps writes nothing for a null or empty list, so a set without steps comes out as
    // a bare FuncStepSet element with only its Id.
    writeFuncSteps(funcStepSet.getFuncSteps(), funcStepSetElement);
  }

  protected void writeFuncSteps(List steps, Element parent)
      throws BFDLSerializerException {
    if (steps == null || 0 == steps.size())
      return;

    Element funcStepsElement = SerializerUtil
        .addElement(parent, "FuncSteps");

    Iterator iter = steps.iterator();
    while (iter.hasNext()) {
      writeFuncStep((FuncStep) iter.next(), funcStepsElement);
    }
  }

  private void writeFuncStep(FuncStep funcStep, Element parent) {

    Element funcElement = SerializerUtil.addElement(parent, "FuncStep");
    funcElement.setAttribute("Id", funcStep.getId());
    funcElement.setAttribute("Name", funcStep.getName());
    funcElement.setAttribute("Icon", funcStep.getIcon());
    SerializerUtil.addElement(funcElement, "Description", funcStep.getDescription());

    // Only the first non-null kind in the order route, subflow, text, block is written, so a step
    // with several kinds set keeps just one. The function fields are written only when none is
    // set, and each addElement skips a null value, e.g. a null FunCode yields no FunCode element.
    if (funcStep.getRoute() != null) {
      SerializerUtil.addElement(funcElement, "Route");
    } else if (funcStep.getSubflow() != null) {
      final Element subFlowElement = SerializerUtil.addElement(funcElement,
          "Subflow");
      subFlowElement.setAttribute("RefId", funcStep.getSubflow()
          .getRefFlowId());
    } else if (funcStep.getNoopText() != null) {
      SerializerUtil.addElement(funcElement, "Text");
    } else if (funcStep.getBlock() != null) {
      final Element subFlowElement = SerializerUtil.addElement(funcElement,
          "Block");
      subFlowElement.setAttribute("BlockId", funcStep.getBlock()
          .getBlockId());
    } else {
      SerializerUtil.addElement(funcElement, "FunCode", funcStep.getFunCode());
      SerializerUtil.addElement(funcElement, "FunName", funcStep.getFunName());
      SerializerUtil.addElement(funcElement, "FunId", funcStep.getFunId());
      SerializerUtil
          .addElement(funcElement, "FunClass", funcStep.getFunClass());
    }

    // Extended attributes follow the kind-specific children and are skipped entirely when the map
    // is null or empty.
    writeExtendedAttributes(funcStep.getExtendedAttributes(), funcElement);
  }

  protected void writeExtendedAttributes(Map extendedAttributes, Element parent) {
    if (extendedAttributes == null || extendedAttributes.size() == 0)
      return;

    Element extendedAttributesElement = SerializerUtil.addElement(parent,
        "ExtendedAttributes");

    // Elements follow the map's own iteration order; a null key fails at key.toString().
    Iterator keys = extendedAttributes.keySet().iterator();

    while (keys.hasNext()) {
      Object key = keys.next();
      Object value = extendedAttributes.get(key);

      Element extendedAttributeElement = SerializerUtil.addElement(
          extendedAttributesElement, "ExtendedAttribute");
      extendedAttributeElement.setAttribute("Name", key.toString());
      // A null value produces an ExtendedAttribute element carrying only its Name.
      if (value != null) {
        extendedAttributeElement.setAttribute("Value", value.toString());
      }
    }
  }

  private void writeTransitions(Transition transition, Element parent) {
    Element transitionElement = SerializerUtil.addElement(parent,
        "Transition");

    // Id is always set, while Name, From, To and Description below are each left out when null.
    transitionElement.setAttribute("Id", transition.getId());

    if (transition.getName() != null)
      transitionElement.setAttribute("Name", transition.getName());

    if (transition.getFrom() != null)
      transitionElement.setAttribute("From", transition.getFrom());

    if (transition.getTo() != null)
      transitionElement.setAttribute("To", transition.getTo());

    if (transition.getDescription() != null)
      SerializerUtil.addElement(transitionElement, "Description",
          transition.getDescription());

    writeExtendedAttributes(transition.getExtendedAttributes(),
        transitionElement);
  }

  private void writeFlowHeader(FlowHeader flowHeader, Element parent)
      throws BFDLSerializerException {
    if (flowHeader == null) {
      // A missing header aborts serialization with a localized message, since the parser rejects
      // documents without FlowHeader.
      throw new BFDLSerializerException(NCLangRes4VoTransl.getNCLangRes()
          .getStrByID("flowdesk", "UPPflowdesk-000107"));
    }

    Element headerElement = SerializerUtil.addElement(parent,
        "FlowHeader");

    // Each header field falls back to a default when null: Version to "1.0", Created to the
    // current time formatted by DateUtilities, and Description to a localized default text; e.g. a
    // header with a null version yields a Version element containing 1.0.
    SerializerUtil.addElement(headerElement, "Version",
        flowHeader.getVersion(), DEFAULT_BFDL_VERSION);

    SerializerUtil.addElement(headerElement, "Created",
        flowHeader.getCreated(), new Date());

    SerializerUtil.addElement(headerElement, "Description",
        flowHeader.getDiscrition(), NCLangRes4VoTransl.getNCLangRes()
            .getStrByID("flowdesk", "UPPflowdesk-000108"));
  }
}
