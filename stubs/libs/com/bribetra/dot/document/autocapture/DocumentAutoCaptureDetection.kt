// Stand-in for the DOT document auto-capture SDK: DocumentAutoCaptureDetection, the per-frame detection handed to
// onProcessed (the app reads none of its members; the stand-in fragment detects nothing).
package com.bribetra.dot.document.autocapture

class DocumentAutoCaptureDetection
