/*
 * Builds a Swing window where the user enters a folder and an optional day count, checks both, and
 * asks for confirmation in a modal-style dialog. On confirmation the dialog hands the folder to a
 * ListAll instance through three calls in a fixed order. It then formats the shared static size as
 * a GB/MB/KB total in the shared result area. The day count reaches the lister before the
 * confirmation text is built, so the text shows the limit ListAll holds at that moment.
 */
package com.norrotec;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class Clearfile implements ActionListener {

	private JLabel label1 = new JLabel("请输入你要进行清理的文件夹:");

	private JLabel label2 = new JLabel("最大间隔天数(默认为30天)：");

	private JTextField folder = new JTextField(30);
	private JTextField count = new JTextField(6);
	private JButton button = new JButton("确定"), cancel = new JButton("取消");
	/**
	 * Static and reassigned by each constructor call; the dialog appends its report and errors
	 * here.
	 */
	public static JTextArea result;
	/**
	 * Static byte total that the dialog resets to zero before each run and formats afterwards.
	 */
	public static double size = 0;
	private JScrollPane pane;
	private JFrame frame;
	private JButton select;
	private Container con;

	public Clearfile() {
		result = new JTextArea();
		pane = new JScrollPane(result);

		button.addActionListener(this);
		cancel.addActionListener(this);
		frame = new JFrame("文件清理程序");
		frame.setSize(800, 560);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window ends the JVM with status 1, the same as the cancel button.
				System.exit(1);
			}
		});
		con = frame.getContentPane();
		// With a null layout every component needs explicit bounds, set below: folder row at y 0,
		// days row at 55, buttons at 110, result pane from 165.
		con.setLayout(null);
		JPanel p1 = new JPanel();
		p1.add(button);
		p1.add(cancel);
		JPanel p2 = new JPanel();
		p2.add(label1);
		p2.add(folder);
		JPanel p3 = new JPanel();
		p3.add(label2);
		p3.add(count);
		con.add(p1);
		con.add(p2);
		con.add(p3);
		con.add(pane);
		p2.setBounds(0, 0, 800, 55);
		p3.setBounds(0, 55, 800, 55);
		p1.setBounds(0, 110, 800, 55);
		pane.setBounds(10, 165, 770, 355);
		frame.setVisible(true);
	}
	public static void main(String[] args) {
		Clearfile lf = new Clearfile();
	}
	/**
	 * Replaces every occurrence left to right without rescanning inserted text; e.g. C:\a\b with \
	 * replaced by \\ becomes C:\\a\\b. An empty stringObj returns "", and text with no match comes
	 * back unchanged.
	 */
	public static String strReplace(String stringObj, String replace,
			String with) {
		String reString = "";
		String stemp = "";
		boolean isLoop = true;
		while ((stringObj.length() > 0) && (isLoop)) {
			int i = stringObj.indexOf(replace);
			if (i != -1) {
				if (i == 0) {
					reString += with;
				} else {
					stemp = stringObj.substring(0, i);
					stemp += with;
					reString += stemp;
				}
				stemp = stringObj.substring(
						i + replace.length(), stringObj.length());
				stringObj = stemp;
			} else
				isLoop = false;
		}
		reString += stringObj;
		return reString;
	}
	public void actionPerformed(ActionEvent ae) {
		boolean flag = true, flag2 = true;
		if (ae.getSource() == button) {
			if (folder.getText().trim().length() == 0) {
				result.setText("请先输入进行文件清理操作的文件夹!!\n");
				flag = false;
			}
			// The number is parsed only when the field is non-blank, so a blank field skips this
			// check. Each failing check calls setText, so when both fail only the second message
			// remains.
			if (count.getText().trim().length() > 0
					&& Integer.parseInt(count.getText().trim()) < 0) {
				result.setText("输入的最大间隔天数不能小于零!!\n");
				flag2 = false;
			}
			if (flag == true && flag2 == true) {
				// The dialog lays itself out and shows itself in its constructor, so no reference
				// is kept.
				new Mydialog(frame, "警告信息");
			}
		} else if (ae.getSource() == cancel) {
			System.exit(1);
		}
	}

	class Mydialog extends Dialog implements ActionListener {
		JButton button1, button2;
		JLabel lab;
		ListAll lister = new ListAll();
		/**
		 * Field initializers run before the constructor body, so the folder text is captured once,
		 * at dialog creation, with every backslash doubled.
		 */
		String dir = strReplace(folder.getText().trim(),
				"\\", "\\\\");

		Mydialog(Frame frame, String s) {
			super(frame, s);
			// Only a non-blank day count reaches the lister; otherwise it keeps whatever limit
			// ListAll already holds, and the message shows that value.
			if (count.getText().trim().length() != 0) {
				lister.setMaxModifyDate(Integer.parseInt(count.getText()
						.trim()));
			}
			button1 = new JButton("确定");
			button2 = new JButton("取消");
			String message = new String("你确定要对 [" + folder.getText().trim()
					+ "] 目录下超过" + ListAll.maxModifyDate + "天没有修改的文件进行清理吗？");
			lab = new JLabel(message);
			this.setLayout(new GridLayout(2, 1));
			JPanel p1 = new JPanel();
			JPanel p2 = new JPanel();
			p1.add(lab);
			p2.add(button1);
			p2.add(button2);
			this.add(p1);
			this.add(p2);
			button1.addActionListener(this);
			button2.addActionListener(this);
			this.setBounds(140, 200, 550, 110);
			this.setVisible(true);
			this.setModal(true);
		}
		public void actionPerformed(ActionEvent ae) {
			if(ae.getSource() == button1){
				this.setVisible(false);
				try{
				// Reset so the reported total covers only this run. The three lister calls run in
				// this order on the same directory, and an exception in any of them skips the size
				// report and prints the error line instead.
				size = 0;
				lister.listDirectory(new File(dir));
				lister.fillDirToList(new File(dir));
				lister.deleEmptyDir(new File(dir));
		        // Splits bytes into whole GB, remaining MB and remaining KB: 1610615808 bytes
		        // gives gb 1, mb (536873984 - 3072)/1048576 = 512, kb 3072/1024 = 3, so
		        // 1GB512MB3KB.
		        int gb = (int)((size - size%(1024*1024*1024.0))/(1024.0*1024*1024.0));
		        int mb = (int)(size%(1024*1024*1024.0) - size%(1024*1024.0))/(1024*1024);
		        int kb = (int)(size%(1024*1024.0))/(1024);
		        // Each line overrides ret only inside its own range, dropping leading zero units;
		        // under 1024 bytes kb is 0, giving 0KB.
		        String ret = size>=1024*1024*1024.0?gb+"GB"+mb+"MB"+kb+"KB":"";
		        ret = size<1024*1024*1024.0 && size>=1024*1024.0?mb+"MB"+kb+"KB":ret;
		        ret = size<1024*1024.0 && size>=1024.0?kb+"KB":ret;
		        ret = size<1024.0?kb+"KB":ret; 
	            result.append("文件总大小:" + ret +"!\n");
				}catch(Exception e){
					result.append("\n"+"清理文件时发生异常!请检查你所输入的数据的合法性!\n");
				}
			}else if(ae.getSource() == button2)
				this.setVisible(false);
		}
	}
}
