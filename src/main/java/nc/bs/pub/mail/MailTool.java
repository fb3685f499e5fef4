/*
 * Static helpers for reading JavaMail messages as plain text and for sending mail through
 * authenticated SMTP. The reading side walks a message's MIME parts, turning text parts into
 * strings and non-text parts into a localized label with the file name. The sending side builds a
 * multipart message from a GBK text part plus one part per file path, with non-ASCII file names
 * written as encoded words. The AttachmentVO variants first write attachments to files, then send
 * them, then delete the files. Sender details come either from an explicit host and credentials or
 * from an AccountVO.
 */
package nc.bs.pub.mail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import nc.bs.ml.NCLangResOnserver;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.vo.pub.mail.AccountVO;
import nc.vo.pub.mail.AttachmentVO;


public class MailTool {
  /**
   * Recurses through nested multiparts and attached messages, prefixing each part that has a file
   * name with a localized line naming it. text/plain bodies are appended after a newline, and
   * other leaf types add only a newline. Errors are written into the returned text instead of
   * being thrown, so a partial dump still comes back.
   */
  public static String dumpPart(Part p) throws Exception {
    String retr = "";
    try {
      String filename = p.getFileName();
      if (filename != null) {
        retr = retr + NCLangResOnserver.getInstance().getStrByID("smcomm", 
        "UPPsmcomm-000156", null, new String[] { filename });
      }
      if (p.isMimeType("text/plain"))
        retr = retr + "\n" + p.getContent().toString();
      else if (p.isMimeType("multipart/*")) {
        Multipart mp = (Multipart)p.getContent();
        int count = mp.getCount();
        for (int i = 0; i < count; i++)
          retr = retr + dumpPart(mp.getBodyPart(i));
      }
      else if (p.isMimeType("message/rfc822"))
        retr = retr + dumpPart((Part)p.getContent());
      else {
        retr = retr + "\n";
      }
    }
    catch (MessagingException ex) {
      String str = null;
      str = "\n Exception :" + ex.getMessage();
      retr = retr + str;
    }
    catch (Exception ex) {
      String str = null;
      str = "\n Exception :" + ex.getMessage();
      retr = retr + str;
    }
    return retr;
  }

  public static String formatTime(Date date) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    return sdf.format(date);
  }

  public static String getAddress(Address[] address) {
    String retr = "";
    // Expects at least one address, since element 0 is read before the loop; two addresses come
    // out as first;second.
    retr = getAddress(address[0]);
    for (int i = 1; i < address.length; i++) {
      retr = retr + ";" + getAddress(address[i]);
    }
    return retr;
  }

  public static String getAddress(Address address) {
    String name = "";
    if (address != null) {
      // Falls back to the address's toString when it is not an InternetAddress or has no bare
      // address; a null address yields the empty string.
      name = "" + address;
      if ((address instanceof InternetAddress)) {
        String addr = ((InternetAddress)address).getAddress();
        if (addr != null) {
          name = addr;
        }
      }
    }
    return name;
  }

  public static String getCurrentTime() {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    return dateFormat.format(new Date());
  }

  public static String getMessage(Message msg) {
    String retr = "";
    try {
      Object o = msg.getContent();
      if (msg.isMimeType("text/plain")) {
        retr = retr + o.toString();
      } else if (msg.isMimeType("multipart/*")) {
        Multipart mp = (Multipart)o;
        int n = mp.getCount();
        for (int j = 0; j < n; j++) {
          Part part = mp.getBodyPart(j);
          String contentType = part.getContentType();
          if (contentType != null) {
            ContentType ct = new ContentType(contentType);
            if (ct.match("text/*")) {
              retr = retr + part.getContent();
            } else {
              String desc = "\n" + NCLangResOnserver.getInstance().getStrByID("smcomm", "UPPsmcomm-000157");
              String s = part.getFileName();
              if (s != null) {
                desc = desc + s;
              }
              retr = retr + desc;
            }
          }
        }
      } else {
        retr = "Unknown MIME type:" + msg.getContentType();
      }
    }
    catch (MessagingException ex) {
      String str = null;
      str = "\n Exception :" + ex.getMessage();
      retr = retr + str;
    }
    catch (Exception ex) {
      String str = null;
      str = "\n Exception :" + ex.getMessage();
      retr = retr + str;
    }
    return retr;
  }

  private static MimeBodyPart getMimeBodyPart(String filePath)
          throws MessagingException
  {
      // A null path yields null, which the send methods skip, so null entries in the path array
      // add no attachment.
      if (filePath == null)
          return null;
      FileDataSource fds = new FileDataSource(filePath);
      MimeBodyPart mbp = new MimeBodyPart();
      mbp.setDataHandler(new DataHandler(fds));
      String fileName = fds.getName();
      // A file name ending in this fixed marker is cut at its last underscore before it is used as
      // the attachment name.
      if (fileName.endsWith("@#$@!@#$!@!"))
          fileName = fileName.substring(0, fileName.lastIndexOf("_"));
      String encodeFN = getEncodedString(fileName);
      mbp.setFileName(encodeFN);
      return mbp;
  }

  private static String getEncodedString(String name) {
      String ename = name;
      // non-ASCII names are written as RFC 2047 encoded words in chunks of 20 chars
      if (ename.getBytes().length != ename.length()) {
          java.util.Base64.Encoder encoder = java.util.Base64.getEncoder();
          // The default charset is named in each encoded word because getBytes below encodes with
          // that same charset.
          String prefix = "=?" + java.nio.charset.Charset.defaultCharset().name() + "?B?";
          String suffix = "?=";
          StringBuilder sb = new StringBuilder();
          int maxLen = 20;
          // A 45-char name gives chunks of 20, 20 and 5 chars, so three encoded words joined with
          // no separator.
          while ( ename.length() > maxLen ) {
              String s = ename.substring(0,maxLen);
              sb.append(prefix).append(encoder.encodeToString(s.getBytes())).append(suffix);
              ename = ename.substring(maxLen);
          }
          if ( ename.length() > 0 ) {
              sb.append(prefix).append(encoder.encodeToString(ename.getBytes())).append(suffix);
          }
          ename = sb.toString();
      }
      return ename;
  }

  public static boolean isHaveAttachment(Message msg) {
    try {
      Object o = msg.getContent();
      if (msg.isMimeType("multipart/*")) {
        Multipart mp = (Multipart)o;
        int n = mp.getCount();
        for (int j = 0; j < n; j++) {
          Part part = mp.getBodyPart(j);
          String contentType = part.getContentType();
          if (contentType != null) {
            ContentType ct = new ContentType(contentType);
            // Any part whose type is not text/plain counts, so a text/html alternative also
            // reports true; failures are printed and give false.
            if (!ct.match("text/plain")) {
              return true;
            }
          }
        }
      }
      return false;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return false;
  }

  /**
   * Loads the default mail account for userPk and sends with it; a missing account becomes a
   * localized exception. Any failure is printed and rethrown unchanged.
   */
  public void sendMailWithAttach(String dsName, String userPk, String receivers, String cc, String subject, String message, String[] filePaths) throws Exception
  {
    try {
      AccountVO account = SFServiceFacility.getMailQueryService().queryDefaultAccount(userPk);
      if (account == null) {
        throw new Exception(NCLangResOnserver.getInstance().getStrByID( 
          "smcomm", "UPPsmcomm-000008", null, new String[] { userPk }));
      }

      sendMailWithAttach(account, receivers, cc, subject, message, filePaths);
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  public static void sendMailWithAttach(String smtpHost, String fromAddr, String userName, String userPassword, String receiver, String cc, String subject, String text, String[] filePaths)
    throws Exception
  {
    // Callers may separate addresses with semicolons, but InternetAddress.parse expects commas, so
    // a;b becomes a,b; strict parsing is off.
    receiver = receiver.replace(';', ',');

    // These settings go into the JVM-wide system properties, so host and auth stay set for every
    // later session built from them.
    Properties prop = System.getProperties();

    prop.put("mail.smtp.host", smtpHost);

    prop.put("mail.smtp.auth", "true");

    Session session = Session.getInstance(prop, null);

    MimeMessage message = new MimeMessage(session);

    message.setFrom(new InternetAddress(fromAddr));

    message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(receiver, false));

    // A null, empty or whitespace-only cc adds no CC header.
    if ((cc != null) && (cc.trim().length() > 0))
    {
      cc = cc.replace(';', ',');

      message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(cc.trim(), false));
    }

    if (subject == null) {
      subject = "";
    }
    message.setSubject(subject);

    message.setSentDate(new Date());

    message.setText("text/plain", "GBK");

    Multipart mp = new MimeMultipart();

    // The text part, when present, comes first, and attachments follow in path order.
    if (text != null) {
      MimeBodyPart mbp = new MimeBodyPart();
      mbp.setText(text, "GBK");
      mp.addBodyPart(mbp);
    }

    int l = filePaths == null ? 0 : filePaths.length;
    for (int i = 0; i < l; i++) {
      MimeBodyPart mbpi = getMimeBodyPart(filePaths[i]);

      if (mbpi != null) {
        mp.addBodyPart(mbpi);
      }

    }

    message.setContent(mp);
    // Updates headers such as Content-Type and Message-ID from the multipart before sending.
    message.saveChanges();

    Transport transport = session.getTransport("smtp");

    // With mail.smtp.auth set to true, this connect logs in with the given user name and password.
    transport.connect(smtpHost, userName, userPassword);

    // TO and CC recipients are sent in one call, as returned by getAllRecipients.
    transport.sendMessage(message, message.getAllRecipients());

    transport.close();
  }

  public static void sendMailWithAttach(String smtpHost, String fromAddr, String userName, String userPassword, String receiver, String cc, String subject, String text, AttachmentVO[] attachs)
    throws Exception
  {
    AttachmentTool attachTool = new AttachmentTool();
    try {
      // The attachments are written to files so they can go through the path-based send.
      attachTool.writeAttachsToFile(attachs);
      String[] filePaths = attachTool.getAllAttachmentsFilePath();

      sendMailWithAttach(smtpHost, fromAddr, userName, userPassword, 
        receiver, cc, subject, text, filePaths);
    }
    catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      // Runs in finally, so the written files are removed whether sending succeeded or threw.
      attachTool.deleteAttachsFile();
    }
  }

  public static void sendMailWithAttach(AccountVO senderAccount, String receiver, String cc, String subject, String text, String[] filePaths)
    throws Exception
  {
    // Same separator rule as the explicit-host variant; here the SMTP host, sender address and
    // login all come from the account.
    receiver = receiver.replace(';', ',');

    Properties prop = System.getProperties();

    String smtpHost = senderAccount.getSmtphost();
    prop.put("mail.smtp.host", smtpHost);

    prop.put("mail.smtp.auth", "true");

    Session session = Session.getInstance(prop, null);

    MimeMessage message = new MimeMessage(session);

    message.setFrom(new InternetAddress(senderAccount.getAddress()));

    message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(receiver, false));

    if ((cc != null) && (cc.trim().length() > 0))
    {
      cc = cc.replace(';', ',');

      message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(cc.trim(), false));
    }

    if (subject == null) {
      subject = "";
    }
    message.setSubject(subject);

    message.setSentDate(new Date());

    message.setText("text/plain", "GBK");

    Multipart mp = new MimeMultipart();

    if (text != null) {
      MimeBodyPart mbp = new MimeBodyPart();
      mbp.setText(text, "GBK");
      mp.addBodyPart(mbp);
    }

    int l = filePaths == null ? 0 : filePaths.length;
    for (int i = 0; i < l; i++) {
      MimeBodyPart mbpi = getMimeBodyPart(filePaths[i]);

      if (mbpi != null) {
        mp.addBodyPart(mbpi);
      }

    }

    message.setContent(mp);
    message.saveChanges();

    Transport transport = session.getTransport("smtp");

    // Logs in with the account's user name and password.
    transport.connect(smtpHost, senderAccount.getUsername(), senderAccount.getPassword());

    transport.sendMessage(message, message.getAllRecipients());

    transport.close();
  }

  public static void sendMailWithAttach(AccountVO senderAccount, String receiver, String cc, String subject, String text, AttachmentVO[] attachs)
    throws Exception
  {
    AttachmentTool attachTool = new AttachmentTool();
    try {
      attachTool.writeAttachsToFile(attachs);
      String[] filePaths = attachTool.getAllAttachmentsFilePath();

      sendMailWithAttach(senderAccount, receiver, cc, subject, text, filePaths);
    }
    catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      // Cleanup runs whether or not the send succeeded.
      attachTool.deleteAttachsFile();
    }
  }

  /**
   * Sends one HTML body to the given recipients, using the same system-property settings as the
   * other send methods.
   */
  public static void sendHtmlEmail(String smtpHost, String fromAddr, String userName, String userPwd, String toAddr, String subject, StringBuffer strBuffer)
    throws Exception
  {
    Properties props = System.getProperties();
    props.put("mail.smtp.host", smtpHost);
    props.put("mail.smtp.auth", "true");
    Session session = Session.getInstance(props, null);
    Message msg = new MimeMessage(session);
    String cc = null;
    String bcc = null;

    // With no sender given, setFrom() takes the address from the session, for example from its
    // mail.from property.
    if (fromAddr != null)
      msg.setFrom(new InternetAddress(fromAddr));
    else
      msg.setFrom();
    msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toAddr, false));
    if (cc != null)
      msg.setRecipients(Message.RecipientType.CC, InternetAddress.parse(cc, false));
    if (bcc != null)
      msg.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(bcc, false));
    msg.setSubject(subject);

    // The whole buffer becomes the body as text/html in UTF-8, with no plain-text alternative and
    // no attachments.
    msg.setDataHandler(new DataHandler(new ByteArrayDataSource(strBuffer.toString(), "text/html; charset=UTF-8")));

    msg.setHeader("X-Mailer", "htmlsend");
    msg.setSentDate(new Date());
    Transport t = session.getTransport("smtp");
    try {
      t.connect(smtpHost, userName, userPwd);
      t.sendMessage(msg, msg.getAllRecipients());
    }
    finally
    {
      // Closing in finally releases the connection even when connect or send throws.
      t.close();
    }
  }
}
