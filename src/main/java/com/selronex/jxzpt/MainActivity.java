/*
 * Runs a round trip through the XML helpers when the download button is tapped. It parses the
 * bundled asset into a LineInfo, turns its points back into an XML string, and parses that string
 * into points again. It prints the string and each item code to standard output, not to the
 * progress text view.
 */
package com.selronex.jxzpt;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.selronex.jxzpt.entity.LineInfo;
import com.selronex.jxzpt.entity.OperationPoint;
import com.selronex.jxzpt.xml.LineInfoParserHandler;
import com.selronex.jxzpt.xml.XMLParserHelper;
import com.selronex.jxzpt.xml.XMLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MainActivity extends Activity implements OnClickListener {
	private TextView progressTextView;

	private Button downloadButton;
	
	@Override
	public void onClick(View v) {
		try {
			// Only IOException is caught and printed; any other exception raised while parsing
			// propagates.
			InputStream is = this.getAssets().open("Chongzhou.xml");
			LineInfoParserHandler handler = new LineInfoParserHandler();
			XMLParserHelper parser = new XMLParserHelper(handler);
			parser.parse(is);
			LineInfo lineInfo = handler.getLineInfo();
			String xmlStr = XMLUtils.operationPoint2Xml(lineInfo
					.getOperationPoints());
			System.out.println("xmlStr:" + xmlStr);
			
			List<OperationPoint> pointList = XMLUtils
					.xmlStr2OperationPoint(xmlStr);
			
			for (OperationPoint p : pointList) {
				System.out.println("itemCode:" + p.getItemCode());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// This button's click is the only trigger for the XML round trip.
		downloadButton = (Button) findViewById(R.id.btnDownload);
		downloadButton.setOnClickListener(this);
		progressTextView = (TextView)findViewById(R.id.progressText);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
