/*
 * Writes paired base and build Summit files, a header each then records in pairs, when the
 * reporter asks to remove negative benefits.
 */
package com.pb.userbenc;

import com.pb.common.summit.SummitFileWriter;
import com.pb.common.summit.SummitHeader;
import com.pb.common.summit.SummitRecord;
import com.pb.userbenc.calculators.Reporter;

import java.io.IOException;
import java.util.ResourceBundle;

public class SummitWriterHelper {
	boolean removeNeg = false;
	private SummitFileWriter baselineRevisionWriter;
	private SummitFileWriter buildRevisionWriter;

	public SummitWriterHelper(Reporter reporter, ResourceBundle rb) {
		this.removeNeg = reporter.getRemoveNegativeBenefits();

		// Writers exist only when removeNeg is true; the write methods use them unguarded.
		if (removeNeg) {
			baselineRevisionWriter = new SummitFileWriter(rb.getString("base.case.rev"));
			buildRevisionWriter = new SummitFileWriter(rb.getString("build.case.rev"));
		}
	}

	public void writeHeadersToRevisions(SummitHeader base, SummitHeader build) {
		try {
			baselineRevisionWriter.writeHeader(base);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A separate try keeps a failed base header from skipping the build header.
		try {
			buildRevisionWriter.writeHeader(build);
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	public void writeSummitRecord(SummitRecord base, SummitRecord alt) {
		try {
			// If the base record fails, the build record is not written for that pair.
			baselineRevisionWriter.writeRecord(base);
			buildRevisionWriter.writeRecord(alt);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void closeFiles() {
		
		if (removeNeg) {
			baselineRevisionWriter.closeFile();
			buildRevisionWriter.closeFile();
		}
		
	}
}
