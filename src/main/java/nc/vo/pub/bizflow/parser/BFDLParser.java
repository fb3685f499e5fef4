package nc.vo.pub.bizflow.parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import nc.vo.pub.bizflow.BFDLNames;
import nc.vo.pub.bizflow.BizFlow;

/**
 * This interface defines the behavior of a parser for Business Flow definitions
 * encoded in Business Flow Definition Language (BFDL).
 */
public interface BFDLParser extends BFDLNames {

  /**
   * Parsing Buisiness Flow definitions from an InputStream.
   * 
   * @param in
   *        the InputStream to parse
   * @return the newly created BizFlow instance (tree of fully resolved objects)
   * @throws IOException
   * @throws BFDLParserException
   */
  BizFlow parse(InputStream in) throws IOException, BFDLParserException;

  /**
   * Parsing Buisiness Flow definitions from a Reader.
   * 
   * @param in
   *        the Reader to parse
   * @return the newly created BizFlow instance (tree of fully resolved objects)
   * @throws IOException
   * @throws BFDLParserException
   */
  BizFlow parse(Reader in) throws IOException, BFDLParserException;
}
