/*
 * Keeps an ordered list of text entries and converts between that list and a length-prefixed text
 * frame. getString writes each entry as "S", a 12-character length field from Char.getFulStr and
 * the text, then puts "D" and the body's total length in front. open reads records from a byte
 * buffer, one at a time. Each record has one marker character, a 12-digit length and that many
 * payload bytes. Each payload is decoded as GBK and appended through addStr, so it can be read
 * back with get.
 */
package com.norrotec.socket;

import com.norrotec.Char;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PakList {

  /**
   * Entries in insertion order; get and getString walk it by index.
   */
  ArrayList<Pak> lst = new ArrayList<Pak>();

  public PakList() {
  }

  public int Size() {
    return lst.size();
  }

  public void addStr(String str) {
    PakList.Pak p = new PakList.Pak();

    p.setStr(str);

    lst.add(p);

  }

  public void addStr(String str, byte[] bts) {
    PakList.Pak p = new PakList.Pak();

    p.setStr(str);
    p.setBytes(bts);

    lst.add(p);

  }

  /**
   * An index at or past the end returns a new Pak holding "" instead of throwing. A negative index
   * passes the check, and lst.get throws.
   */
  public Pak get(int i) {
    Pak pk;
    if (i < lst.size()) {
      pk = lst.get(i);
    } else {
      pk = new Pak();
      pk.setStr("");
    }

    return pk;
  }

  public String getString() {

    String rs = "";
    for (int i = 0; i < lst.size(); i++) {
      PakList.Pak p = lst.get(i);
      // getSize is the entry's GBK byte count, which setStr recorded, not its character count.
      rs = rs + "S" + Char.getFulStr(p.getSize(), 12, "0");
      rs = rs + p.str();

    }

    return "D" + Char.getFulStr(rs.getBytes(java.nio.charset.Charset.forName("gbk")).length, 12, "0") + rs; // 长度按gbk字节计, 与open一致

  }

  /**
   * Each pass skips the marker character and parses the next 12 characters as the length. It
   * copies that many bytes from offset 13 and then replaces the buffer with the bytes that follow.
   * For example, "S000000000003abc" yields the entry "abc" and leaves an empty remainder. A
   * non-digit length field makes parseInt throw, and a length longer than the data makes write
   * throw.
   */
  public boolean open(ByteArrayOutputStream byteArrayOutputStream) throws IOException {

    Integer sz = 0;
    Integer st = 0;

    while (byteArrayOutputStream.size() > 12) {
      // 长度
      sz = Integer.parseInt(byteArrayOutputStream.toString().substring(1, 13));

      ByteArrayOutputStream outSub = new ByteArrayOutputStream();
      DataOutputStream dosSub = new DataOutputStream(outSub);

      dosSub.write(byteArrayOutputStream.toByteArray(), 13, sz);

      addStr(new String(outSub.toString("gbk")), outSub.toByteArray());

      dosSub.close();
      outSub.close();

      // 余下未取的数据
      outSub = new ByteArrayOutputStream();
      dosSub = new DataOutputStream(outSub);

      // Remainder bytes are copied only if any follow this record. Otherwise outSub stays empty
      // and the loop ends.
      if (byteArrayOutputStream.size() > sz + 13) {
        outSub.write(byteArrayOutputStream.toByteArray(), 13 + sz, byteArrayOutputStream.toByteArray().length - sz - 13);
      }

      // Only the local reference is reassigned, so the next pass reads from offset 0 of the
      // remainder and the caller's stream is left as it was.
      byteArrayOutputStream = outSub;

      dosSub.close();

    }

    return true;
  }

  public class Pak {
    String str;
    Integer size;
    byte[] bytes;

    public byte[] getBytes() {
      return bytes;
    }

    public Integer getSize() {
      return size;
    }

    public void setBytes(byte[] bytes) {
      this.bytes = bytes;
    }

    public void setSize(Integer size) {
      this.size = size;
    }

    public void setStr(String str) {
      this.str = str;
      // size is the GBK byte length, so two common Chinese characters give 4.
      size = str.getBytes(java.nio.charset.Charset.forName("gbk")).length;
    }

    public String str() {
      return str;
    }

  }
}
