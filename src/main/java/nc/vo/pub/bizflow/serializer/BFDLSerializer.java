package nc.vo.pub.bizflow.serializer;

import java.io.OutputStream;

import nc.vo.pub.bizflow.BFDLNames;
import nc.vo.pub.bizflow.BizFlow;

/**
 * This interface defines the business logic of a serializer. Clients invoke
 * this operation to write Business Flow definitions to any OutputStream.
 */
public interface BFDLSerializer extends BFDLNames {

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
  void serialize(BizFlow bizFlow, OutputStream out) throws Exception;
}
