/*
 * Checks the XML Signature in a configuration stream against a certificate built from an embedded
 * PEM string, and exposes the result in valid. The constructor parses the stream, takes the first
 * Signature element, and requires that its embedded X.509 certificate be the built-in one or be
 * signed by it. It then verifies the signature with that certificate.
 */
package xml.signature.verify;

import android.util.Log;

import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.utils.ElementProxy;
import org.apache.xml.security.utils.IgnoreAllErrorHandler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SignatureVerifier {
    /**
     * Starts false and becomes true only when checkSignatureValue succeeds; every failure leaves
     * it false.
     */
    public boolean valid = false;

    static {
        // The XML security library must be initialized before XMLSignature objects can be built,
        // so this runs when the class loads.
        org.apache.xml.security.Init.init();
    }

    public SignatureVerifier(InputStream odmConfig) {
        String CA_STRING = "-----BEGIN CERTIFICATE-----\nMIICPTCCAZ8CCQD4l0j7h3PeNTAKBggqhkjOPQQDBDBjMQswCQYDVQQGEwJTRTET\nMBEGA1UECAwKU29tZS1TdGF0ZTEQMA4GA1UEBwwHVXBwc2FsYTEXMBUGA1UECgwO\nRGlyYWMgUmVzZWFyY2gxFDASBgNVBAMMC2NhLmRpcmFjLnNlMB4XDTE1MDYwNDEy\nNDY1OVoXDTI1MDYwMTEyNDY1OVowYzELMAkGA1UEBhMCU0UxEzARBgNVBAgMClNv\nbWUtU3RhdGUxEDAOBgNVBAcMB1VwcHNhbGExFzAVBgNVBAoMDkRpcmFjIFJlc2Vh\ncmNoMRQwEgYDVQQDDAtjYS5kaXJhYy5zZTCBmzAQBgcqhkjOPQIBBgUrgQQAIwOB\nhgAEAU1wvkURR00YLrE9f+0gDCKGIWckcVF19KW5hliMWe0RA/EDCw4ewZaloV0I\nLTFt/8kWVx9Gj8yyUhwx8/sbA+yfAYSRYWdmwKzT4h7I5Dceeeh/5EJ/DZldkee1\nTomCeKdghODLzqpzmEj6BELb1kHx+Uwlvr1ofuaDqqYH/yJA6UjEMAoGCCqGSM49\nBAMEA4GLADCBhwJCATtJnsVXQCgOAd1JoMErKuPHv3AejKNTLwoQ0MYmwRR1JFbx\nghBE0KZVpKNPCNPi6CyNGIXdUk50+OvALYAavLG3AkFvbrXxM2RRTEw92NB+7AF3\n5XSroz1eNLRlFVrsM9w0NSYi804w4Szn5+MJpcn09VeToFZzhK/eBgzQaspOAeC5\nEw==\n-----END CERTIFICATE-----\n";
        InputStream in_ca_stream = new ByteArrayInputStream(CA_STRING.getBytes(Charset.forName("UTF-8")));

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for the lookup by the xmldsig namespace below to find the
        // element.
        dbf.setNamespaceAware(true);
        try {
            ElementProxy.setDefaultPrefix("http://www.w3.org/2000/09/xmldsig#", "dirac");

            X509Certificate ca_cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in_ca_stream);

            DocumentBuilder db = dbf.newDocumentBuilder();
            db.setErrorHandler(new IgnoreAllErrorHandler());
            org.w3c.dom.Document doc = db.parse(odmConfig);
            NodeList nl = doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Signature");
            // A document with no Signature element is rejected by throwing into the catch below.
            if (nl.getLength() == 0) {
                throw new Exception("No signature found!");
            }
            Element sigElement = (Element) nl.item(0);
            XMLSignature signature = new XMLSignature(sigElement, "");

            // If the signature carries no KeyInfo, nothing is checked and valid stays false.
            if (signature.getKeyInfo() != null) {
                X509Certificate cert = signature.getKeyInfo().getX509Certificate();
                if (cert == null) {
                    throw new Exception("No keyinfo");
                }
                // An identical certificate skips the chain check; any other must verify against
                // the built-in public key, and verify throws on a mismatch, which ends in the
                // catch.
                if (!cert.equals(ca_cert)) {
                    cert.verify(ca_cert.getPublicKey());
                }
                this.valid = signature.checkSignatureValue(cert);
            }
        } catch(Exception ex) {
            // Parse, certificate and signature failures all land here and are only logged.
            Log.e("se.zaldarel.acs", "Invalid certificate or XML:", ex);
        }

    }

}
