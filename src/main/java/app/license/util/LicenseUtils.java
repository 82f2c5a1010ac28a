/*
 * Static helpers for the license and audio-effect code: reflective controller creation, license
 * lookups in the SQLite license table, canonical forms of comma-separated DNs, a text dump of
 * protobuf-lite messages, encoding of parameter messages for a ParameterEffect, and parsing of
 * device and filter XML into records. The DN path runs parseCommaList, splitSemicolons, formatRdn
 * and formatDnAttribute. Each of these steps splits on a separator that is not backslash-escaped
 * and lies outside double quotes, and trims with trimPreservingEscapes. readBooleanFlag,
 * sendConfigRequest and sendParameter all send through sendMessageToGef, and sendParameter is the
 * common end of the typed send helpers. appendMessage and appendField call each other for nested
 * messages. The class holds no fields, so all state lives in the arguments.
 */
package app.license.util;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Base64;
import android.util.Log;

import settings.SettingsScope;
import audio.controller.AudioController;
import audio.core.controller.ControllerException;
import app.effect.message.AfmException;
import app.effect.message.IntParamMessage;
import app.effect.message.GefLoadedCommand;
import app.effect.message.EffectSettings;
import app.effect.message.ParamException;
import app.effect.message.ParamModule;
import app.effect.message.GefSetParameterCommand;
import app.effect.message.Profile;
import app.effect.message.ConfigCommand;
import audio.effect.param.ParameterEffect;
import app.settings.db.DeviceName;
import app.settings.db.DeviceRecord;
import app.settings.db.FilterName;
import app.settings.db.FilterRecord;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import se.zaldarel.acs.api.Usecase;

/** Collection of static stand-alone helper functions: controller creation,
 * license database queries, DN formatting, message printing and
 * effect parameter messages.
 */
public final class LicenseUtils {
    /** Instantiate the named controller, "gef" when no name is given. */
	public static AudioController createController(String name, Context context, SettingsScope settings) {
		// The controller gets a sub-scope of settings under name, while config and path are read
		// from the parent scope's store under the parent key; a config that is not a decimal
		// integer leaves 0.
		SettingsScope controllerSettings = settings.subScope(name);
		int config = 0;
		try {
            config = (Integer.parseInt(settings.store.get(settings.key, "config", "0")));
        } catch (NumberFormatException e) {}
        String path = "/vendor/etc/";
        try {
            path = (settings.store.get(settings.key, "path", "/vendor/etc/"));
        } catch (NumberFormatException e) {}
		AudioController controller = null;
		String effectiveName = name != null ? name : "gef";
		// For example, "gef" loads se.zaldarel.controller.gef.Controller.
		String controllerName = "se.zaldarel.controller." + effectiveName + ".Controller";
        try {
                // Construction is tried in three steps: the no-argument constructor, then
                // (Context, SettingsScope), then (Context, SettingsScope, int, String). The second
                // runs only after InstantiationException, and the third only after the second
                // throws NoSuchMethodException, InstantiationException or
                // InvocationTargetException.
                Class<?> controllerClass = Class.forName(controllerName);
                try {
                    controller = (AudioController) controllerClass.newInstance();
                } catch (InstantiationException e) {
                    // try construct with context & settings
                    try {
                        Constructor<?> ctor = controllerClass.getConstructor(
                                Context.class, SettingsScope.class);
                        controller = (AudioController) ctor.newInstance(context, controllerSettings);
                    } catch (NoSuchMethodException | InstantiationException |
                            InvocationTargetException e2) {
                        // try construct with context, settings, config and path
                        try {
                            Constructor<?> ctor = controllerClass.getConstructor(
                                    Context.class, SettingsScope.class, int.class, String.class);
                            controller = (AudioController) ctor.newInstance(context,controllerSettings,config,path);
                        } catch (NoSuchMethodException e3) {
                            // When none of the three constructors works, the failure is wrapped
                            // unchecked rather than reported as an unknown controller.
                            throw new RuntimeException("Internal error", e3);
                        } catch (InstantiationException e3) {
                            throw new RuntimeException("Internal error", e3);
                        } catch (InvocationTargetException e3) {
                            throw new RuntimeException("Internal error", e3);
                        }
                    }
                }
        } catch (ClassNotFoundException e) {
            // leave the controller null
            } catch (IllegalAccessException e) {
                // An IllegalAccessException from any of the three attempts, including the nested
                // ones, arrives here because no inner catch handles it.
                throw new RuntimeException("Internal error", e);
            }
        // Only a missing controller class gets here with controller still null.
        if (controller == null) {
			// The message shows the name as passed, so a null name prints as null rather than gef.
			throw new ControllerException("unknown/invalid controller: \"" + name + "\"");
        }
		return controller;
	}


	/** Check if there is a valid license present.
	 *
	 * This must be checked against whether the user is logged in or not.
	 *
	 * @param db Database connection
	 * @param account Account to check for licenses
	 * @param productId Product ID of the filters that will be enabled
	 */
	public static boolean hasLicense(SQLiteDatabase db, Account account,
			String productId) {
		// Without an account only product-wide licenses of type 1 or 3 are considered, through
		// hasActiveLicense.
		if(account == null) return hasActiveLicense(db,productId);
		
		String userName = account.name;
		final String whereClause = "product_id=? AND username=? AND valid_through>?";
	
		// Expiry is compared with the current wall-clock time in milliseconds, so a row whose
		// valid_through equals or precedes now is not counted.
		final long timeNow = System.currentTimeMillis();
		final String whereValues[] = {
				productId,
				userName,
				String.valueOf(timeNow) };
		int licenseCount;
		
		Cursor c = null;
		boolean gotLicense = false;
		try {
			c = db.query("license", new String[] {"COUNT(license_id)"}, whereClause, whereValues,
					null, null, null, null);
			if(c == null) {
				throw new SQLException("Couldn't get db cursor");
			}
	
			if(!c.moveToNext()) {
				throw new SQLException("Couldn't get license count");
			}
			licenseCount = c.getInt(0);
			// A current license for this user is enough; otherwise the product-wide check runs, so
			// a row of type 1 or 3 under any username still grants a license.
			gotLicense = licenseCount > 0 || hasActiveLicense(db, productId);
		} catch (SQLException e) {
		} finally {
			if(c != null) c.close();
		}
	
		// A null cursor, an empty result or any SQLException all end here with false.
		return gotLicense;
	}


	/** Prepare a DN string for use by the LDAP validator.
	 *
	 * Splits the DN into its RDNs and brings each of them into
	 * canonical form.
	 *
	 * @param commaListDn The DN field.
	 *
	 * @return Canonical form of the DN.
	 */
	public static String parseCommaList(String commaListDn) {
		// Separators inside quoted pairs are skipped by counting quotes.
		if(commaListDn == null) return "";
		if(commaListDn.equals("")) return "";
		try {
			// Semicolons are turned into commas first, so both act as RDN separators below.
			// Example: cn=John Smith ; o = "A,B" becomes cn=John Smith,o = "A,B" and then CN=John
			// Smith,O=A\,B, because the second comma follows one quote and is skipped.
			String splitDn = splitSemicolons(commaListDn);

			StringBuilder builtDnString = new StringBuilder();
			int unquotedStartIdx = 0;
			int previousNonQuotedIdx = 0;
			int quotePairsSinceLastRDN = 0;
			// Quotes are counted cumulatively from the last comma examined. A comma splits only
			// when an even number of quotes lies between it and the previous split and no
			// backslash stands right before it; a comma at index 0 never splits.
			for(int idx = 0; (idx = splitDn.indexOf(',', idx)) >= 0; idx += 1) {
				quotePairsSinceLastRDN += countQuotes(splitDn, previousNonQuotedIdx, idx);
				if(idx > 0 && (splitDn.charAt(idx - 1) != '\\') && ((quotePairsSinceLastRDN % 2) == 0)) {
					builtDnString.append(
								formatRdn(splitDn.substring(unquotedStartIdx,idx).trim(),true)
							).append(",");
					unquotedStartIdx = idx + 1;
					// And reset pair counter
					quotePairsSinceLastRDN = 0;
				}
				previousNonQuotedIdx = idx;
			}
			// Assemble final string.
			builtDnString.append(formatRdn(trimPreservingEscapes(splitDn.substring(unquotedStartIdx)), true));
			commaListDn = builtDnString.toString();
		} catch (IOException e) {
			// The input is returned unchanged.
		}
		return commaListDn;
	}

	/** Replace all unescaped, unquoted semicolons in a DN by commas.
	 *
	 * \returns A DN which's semicolons have been replaced by commas.
	 */
	public static String splitSemicolons(String commaListDn) {
		// Uses the same quote-parity and backslash rules as parseCommaList, but each piece is only
		// trimmed with trimPreservingEscapes and joined with commas. Example: a=1 ; b="x;y" gives
		// a=1,b="x;y".
		StringBuilder ret = new StringBuilder();
		int unquotedStartIdx = 0;
		int previousNonQuotedIdx = 0;
		int quotePairsSinceLastRDN = 0;
		int idx;
		for(idx = 0; (idx = commaListDn.indexOf(';', idx)) >= 0; idx += 1) {
			quotePairsSinceLastRDN += countQuotes(commaListDn, previousNonQuotedIdx, idx);
			if(idx > 0 && (commaListDn.charAt(idx - 1) != '\\') && ((quotePairsSinceLastRDN % 2) == 0)) {
				ret.append(trimPreservingEscapes(commaListDn.substring(unquotedStartIdx,idx)));
				ret.append(",");
				unquotedStartIdx = idx + 1;
				// And reset pair counter
				quotePairsSinceLastRDN = 0;
			}
			previousNonQuotedIdx = idx;
		}
		ret.append(trimPreservingEscapes(commaListDn.substring(unquotedStartIdx)));
		return ret.toString();
	}

	/**
	 * Counts double-quote characters from srcPos up to but not including endPos; an empty or
	 * reversed range yields 0. Callers pass the previous separator position as srcPos, so
	 * consecutive calls cover the string without overlap.
	 */
	public static int countQuotes(String string, int srcPos, int endPos) {
		int total = 0;
		int idx = srcPos;
		while(idx < endPos) {
			if(string.charAt(idx) == '"') total += 1;
			idx += 1;
		}
		return total;
	}

	/** Query a flag from the GEF.
	 * @param gef handle to the gef device
	 * @return true if the GEF replies with 1
	 */
	public static boolean readBooleanFlag(ParameterEffect gef) {
		// The request is an IntParamMessage holding 0, sent under the GefLoadedCommand code.
		byte[] gefData = ((IntParamMessage.Builder)
				IntParamMessage.DEFAULT_INSTANCE.newBuilder()).setValue(0)
				.build().toByteArray();

		byte[] replyData = sendMessageToGef(gef, GefLoadedCommand.VALUE.value, gefData);
		ByteBuffer buf = ByteBuffer.wrap(replyData).order(java.nio.ByteOrder.nativeOrder());
		// sendMessageToGef guarantees at least four reply bytes, so getInt reads the first word in
		// native byte order; any value other than 1, including other non-zero values, gives false.
		return buf.getInt() == 1;
	}

	/** Process a single DN attribute using the quote un-escape rules.
	 */
	public static String formatDnAttribute(String unformatted, boolean prependHashes) throws IOException {
		// Only the first '=' is considered; if there is none, or a backslash escapes it, the text
		// is returned untouched.
		int idx = unformatted.indexOf('=');
		if(idx != -1 && (idx <= 0 || unformatted.charAt(idx - 1) != '\\')) {
			// The attribute type is upper-cased and trimmed, so cn = x and CN=x produce the same
			// CN prefix.
			String param = unformatted.substring(0, idx).toUpperCase().trim();
			// Handling of ASN OID's
			if(param.startsWith("OID")) {
				param = param.substring(3);
			}
			String data;
			if(param.charAt(0) >= '0' && param.charAt(0) <= '9') {
				// OID's work literally.
				data = unformatted.substring(idx + 1);
			} else {
				data = trimPreservingEscapes(
						unformatted.substring(idx + 1));
				if(data.startsWith("\"")) {
					// Strip the quotes and escape the special characters they protected.
					StringBuilder escaped = new StringBuilder();
					// The first and last characters of the trimmed value are dropped as the
					// quotes; for example "A,B" becomes A\,B.
					StringReader quotedRead = new StringReader(data.substring(1,data.length()-1));
					int ch;
					while((ch = quotedRead.read()) > -1) {
						char c = (char)ch;
						switch (c) {
						case ',':
						case '=':
						case '+':
						case '<':
						case '>':
						case '#':
						case ';':
							escaped.append('\\');
							break;
						}
						escaped.append(c);
					}
					// Redo trim, since we're whitespace-safe.
					data = trimPreservingEscapes(escaped.toString());
				}
				// With prependHashes a leading # gets escaped; without it a leading \# is
				// unescaped, so the two settings convert in opposite directions. parseCommaList
				// always passes true.
				if(prependHashes) {
					// Escape a leading hash.
					if (data.startsWith("#")) {
						data = "\\" + data;
					}
				} else if (data.startsWith("\\#")) {
					data = data.substring(1);
				}
			}
			unformatted = param + "=" + data;
		}
		return unformatted;
	}

	/** Processes a single DN tuple
	 *
	 * @see formatDnAttribute
	 */
	public static String formatRdn(String unformatted, boolean prependHashes) throws IOException {
		// Multi-value RDNs are joined by '+'.
		StringBuilder dnBuilder = new StringBuilder();
		// Splits on '+' with the same quote-parity and backslash rules, trims and formats each
		// part with formatDnAttribute, then rejoins with '+': cn=a + uid=b gives CN=a+UID=b.
		int unquotedStartIdx = 0;
		int previousNonQuotedIdx = 0;
		int quotePairsSinceLastRDN = 0;
		int idx;
		for(idx = 0; (idx = unformatted.indexOf('+', idx)) >= 0; idx += 1) {
			quotePairsSinceLastRDN += countQuotes(unformatted, previousNonQuotedIdx, idx);
			if(idx > 0 && (unformatted.charAt(idx - 1) != '\\') && ((quotePairsSinceLastRDN % 2) == 0)) {
				dnBuilder.append(formatDnAttribute(trimPreservingEscapes(unformatted.substring(unquotedStartIdx,idx)), prependHashes));
				dnBuilder.append("+");
				unquotedStartIdx = idx + 1;
				// And reset pair counter
				quotePairsSinceLastRDN = 0;
			}
			previousNonQuotedIdx = idx;
		}
		dnBuilder.append(formatDnAttribute(trimPreservingEscapes(unformatted.substring(unquotedStartIdx)), prependHashes));
		unformatted = dnBuilder.toString();
		return unformatted;
	}

	/** Trim a string, but keep a trailing space that is escaped by a single backslash.
	 */
	public static String trimPreservingEscapes(String text) {
		// indexOf finds the trimmed text exactly where trim cut it, because an earlier match would
		// have to begin with a character trim removed. If the trimmed text ends in a single
		// backslash and a space followed it in the input, one space is put back: a\ plus spaces
		// keeps a\ and one space, while a\\ keeps none.
		String trimmed = text.trim();
		int startIdx = text.indexOf(trimmed);
		int endIdx = trimmed.length() + startIdx;
		return text.length() > endIdx && trimmed.endsWith("\\") && !trimmed.endsWith("\\\\") && text.charAt(endIdx) == ' '
				? trimmed + " " : trimmed;
	}

	/** Convert a ByteString to a printable "C"-string.
	 *
	 */
	public static String escapeCString(ByteString text) {
		// byteAt yields a signed byte, so ch ranges from -128 to 127; the named cases cover the
		// usual C escapes, and printable ASCII from space to tilde passes through.
		StringBuilder str = new StringBuilder(text.size());
		for (int i = 0; i < text.size(); i++) {
			int ch = text.byteAt(i);
			switch (ch) {
				case '\n':
					str.append("\\n");
					break;
				case '\r':
					str.append("\\r");
					break;
				case '\t':
					str.append("\\t");
					break;
				case '\\':
					str.append("\\\\");
					break;
				case '\'':
					str.append("\\\'");
					break;
				case '\"':
					str.append("\\\"");
					break;
				case '\f':
					str.append("\\f");
					break;
				case '\013':
					str.append("\\v");
					break;
				case '\007':
					str.append("\\a");
					break;
				case '\010':
					str.append("\\b");
					break;
				default:
					// Any other byte is written as a backslash and three octal digits of its low
					// eight bits; the masks drop the sign extension, so byte 0xFF (ch = -1) gives
					// \377 and byte 0x01 gives \001.
					if(!(' ' <= ch && ch <= '~')) {
						str.append('\\');
						str.append((char)('0' + ((ch >>> 6) & 0x3)));
						str.append((char)('0' + ((ch >>> 3) & 0x7)));
						ch = ('0' + (ch & 0x7));
					}
					str.append((char)ch);
					break;
			}
		}
		return str.toString();
	}

	/** Output a proto's field info.
	 *
	 */
	public static final void appendField(StringBuilder out, int indent,
			String fieldName, Object value) {
		// A List prints one line per element under the same field name, recursing so nested lists
		// flatten too.
		if (value instanceof List<?>) {
			for (Object o : (List<?>) value) {
				appendField(out, indent, fieldName, o);
			}
		} else {
			// Each field starts on a new line indented by indent spaces, giving text of the form
			// name: value or name { ... }.
			out.append('\n');
			for(int idx = 0; idx < indent; idx += 1) {
				out.append(' ');
			}
			out.append(fieldName);
			if (value instanceof String) {
				// Strings are encoded to UTF-8 first, so non-ASCII characters print as octal
				// escapes of their bytes.
				out.append(": \"")
						.append(escapeCString(ByteString.copyFromUtf8((String) value)))
						.append('"');
			} else if(value instanceof ByteString) {
				out.append(": \"")
						.append(escapeCString((ByteString) value))
						.append('"');
			} else if (value instanceof GeneratedMessageLite) {
				out.append(" {");
				// Nested messages print their fields two spaces deeper, and the closing brace
				// returns to this field's indent.
				appendMessage((GeneratedMessageLite) value, out, indent + 2);
				out.append("\n");
				for(int idx = 0; idx < indent; idx += 1) {
					out.append(' ');
				}
				out.append("}");
			} else {
				out.append(": ");
				out.append(value.toString());
			}
		}
	}

	/** Output the contents of a proto into a string builder.
	 *
	 * @param proto The object to print
	 * @param aThis The destination buffer
	 * @param indent The indent level
	 */
	public static void appendMessage(MessageLite proto, StringBuilder out, int indent) {
		// matchedAccessors holds every declared method by name, whatever its parameters, and is
		// used only to ask whether a setter exists; matchedMethods holds the no-argument ones that
		// can be invoked. Overloads share a name, so the last one seen wins.
		Map<String, Method> matchedMethods = new HashMap<String, Method>();
		Map<String, Method> matchedAccessors = new HashMap<String, Method>();
		// The TreeSet orders the getters alphabetically, which fixes the field order of the
		// output.
		Set<String> accessorsOrderedAlphabetically = new TreeSet<String>();
		for(Method m : proto.getClass().getDeclaredMethods()) {
			matchedAccessors.put(m.getName(), m);
			if (m.getParameterTypes().length == 0) {
				matchedMethods.put(m.getName(), m);
				if (m.getName().startsWith("get")) {
					accessorsOrderedAlphabetically.add(m.getName());
				}
			}
		}
		for(String accessorStr : accessorsOrderedAlphabetically) {
			String text = "";
			String suffix = accessorStr.replaceFirst("get", "");
			// A getter ending in List marks a repeated field: getFooBarList prints every element
			// under foo_bar.
			if((suffix.endsWith("List") && !suffix.endsWith("OrBuilderList"))) {
				// repeated field.
				String shortName = suffix.substring(0,1).toLowerCase() + suffix.substring(1, suffix.length() - "List".length());
				Method listMethod = matchedMethods.get("get" + suffix);
				if (listMethod != null) {
					Object value = invoke(listMethod, proto);
					appendField(out, indent, toSnakeCase(shortName), value);
					// don't do anything else.
					continue;
				}
			}
			// Getters without a setter of the same suffix declared on this class are not treated
			// as fields.
			if(matchedAccessors.get("set" + suffix) == null) {
				continue;
			}
			// A getter ending in Bytes is skipped when the getter without that suffix also exists,
			// so a string field prints once, as text.
			if(suffix.endsWith("Bytes") && (matchedMethods.containsKey("get" + suffix.substring(0, suffix.length() - "Bytes".length())))) {
				continue;
			}
			String shortName = suffix.substring(0,1).toLowerCase() + suffix.substring(1);
			Method getter = matchedMethods.get("get" + suffix);
			Method hasChecker = matchedMethods.get("has" + suffix);
			if(getter != null) {
				Object val = invoke(getter, proto);
				// Without a has-method a field counts as set when it differs from its default.
				boolean set = (hasChecker != null ?
						(Boolean) invoke(hasChecker, proto) :
							!(val instanceof Boolean ?
							!((Boolean)val) :
								val instanceof Integer ?
										0 == ((Integer)val) :
												val instanceof Float ?
														0f == ((Float)val) :
															val instanceof Double ?
																	0.0 == ((Double)val) :
																		val instanceof String ?
																				val.equals(text) :
																					val instanceof ByteString ?
																							val.equals(ByteString.EMPTY) :
																								val instanceof MessageLite ?
																										val == ((MessageLite)val).getDefaultInstanceForType() :
																											val instanceof Enum<?> ?
																													((Enum<?>)val).ordinal() == 0 :
																														false
							));
				// Integer 0, false, 0 floats and doubles, empty strings, ByteString.EMPTY, a
				// message type's default instance and ordinal-0 enums are omitted unless a
				// has-method says otherwise; values of any other type, such as Long, make the
				// default test false and so always print.
				if (set) {
					// Setfield.
					appendField(out, indent, toSnakeCase(shortName), val);
				}
			}
		}
	}

	/** Call a no-argument accessor of a proto, rethrowing any failure unchecked.
	 */
	private static Object invoke(Method method, Object object) {
		// InvocationTargetException is unwrapped, so the accessor's own exception becomes the
		// cause of the RuntimeException.
		try {
			return method.invoke(object);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		}
	}

	/** Send a config message to the gef.
	 * @param pm the parameter module whose GEF device is accessed.
	 * @param enabled if to enable or disable the gef.
	 * @param paramId the id of the parameter the config is for.
	 */
	public static int sendConfigRequest(ParamModule pm, boolean enabled, int paramId) {
		// The EffectSettings message carries the enable flag, paramId and pm.moduleId plus every
		// entry of the topology, device, sample-rate and app-type lists, each in list order.
		ParameterEffect gef = pm.transport;
		EffectSettings.EffectSettingsBuilder configBuilder = ((EffectSettings.EffectSettingsBuilder)
				EffectSettings.defaultInstance.newBuilder())
				.setEnabled(enabled)
				.setParamId(paramId)
				.setModuleId(pm.moduleId);
		for (int tid :pm.tidList){
			configBuilder.addTopologyIds(tid);
		}

		for (int did : pm.didList){
			configBuilder.addDeviceIds(did);
		}

		for (int srt : pm.srtList){

			configBuilder.addSampleRates(srt);
		}

		for (int sr :pm.apptList){
			configBuilder.addAppTypes(sr);
		}

		EffectSettings outBuffer = (EffectSettings)configBuilder.build();
		byte[] gefData = outBuffer.toByteArray();
		int count=0;
		// This sends even when the device list is empty, and the first reply word, read in native
		// order, is returned without any sign check.
		byte[] replyData = sendMessageToGef(gef, ConfigCommand.VALUE.value, gefData);

		ByteBuffer buf = ByteBuffer.wrap(replyData).order(java.nio.ByteOrder.nativeOrder());
		count=  buf.getInt();
		return count;
	}

	/** Send a parameter setting message into the effect
	 * @param dspParameterId The DSP_PARAMETER id of the parameter to set.
	 * @param parameter The parameter data to send.
	 */
	public static void sendParameter(ParamModule pm, int dspParameterId, byte[] parameter, int windowsize) {
		// With no device ids nothing is sent and no error is raised.
		if (pm.didList.isEmpty()){
			return;
		}

		ParameterEffect gef = pm.transport;
		Profile.Builder profileBuilder = (Profile.Builder) Profile.DEFAULT_INSTANCE.newBuilder();
		for (int tid :pm.tidList){
			profileBuilder.addTopologyIds(tid);
		}
		for (int did : pm.didList){
			profileBuilder.addDeviceIds(did);
		}

		for (int srt : pm.srtList){
			profileBuilder.addSampleRates(srt);
		}

		for (int sr :pm.apptList){
			profileBuilder.addAppTypes(sr);
		}

		profileBuilder.setModuleId(pm.moduleId);
		// The whole parameter array is copied into the message; windowsize is passed separately,
		// and the typed helpers below set it to the byte length.
		profileBuilder.setData(ByteString.copyFrom(parameter,0,parameter.length));

		profileBuilder.setParamId(dspParameterId);
		profileBuilder.setWindow(windowsize);

		Profile outBuffer = (Profile)profileBuilder.build();
		byte[] gefData = outBuffer.toByteArray();

		int count=0;
		byte[] replyData = sendMessageToGef(gef, GefSetParameterCommand.VALUE.value, gefData);

		ByteBuffer buf = ByteBuffer.wrap(replyData).order(java.nio.ByteOrder.nativeOrder());
		count=  buf.getInt();
		// Only negative replies are handed to ParamException.checkResult; zero and positive counts
		// are ignored.
		if (count < 0) {
			ParamException.checkResult(count);
		}

	}

	/** Send a boolean parameter to the gef.
	 */
	public static void sendBooleanParameter(ParamModule pm, boolean parameter) {
		// The flag is sent as a 4-byte little-endian 1 or 0, under the pm.enableParamId parameter id.
		sendParameter(pm, pm.enableParamId,
				ByteBuffer.allocate(4).order(java.nio.ByteOrder.LITTLE_ENDIAN)
				.putInt(parameter ? 1 : 0).array(), 4);
	}

	/** Send an integer and a float to the gef.
	 */
	public static void sendIntFloatParameter(ParamModule pm, int dspParameterId, int i, float f) {
		// The payload is 8 bytes, the int then the float, both little-endian, with window 8.
		sendParameter(pm, dspParameterId,
				ByteBuffer.allocate(8).order(java.nio.ByteOrder.LITTLE_ENDIAN)
				.putInt(i).putFloat(f).array(), 8);
	}

	/** Send an array of floats to the gef.
	 */
	public static void sendFloatArrayParameter(ParamModule pm, int dspId, float[] param) {
		// Each float takes four little-endian bytes, so three values give 12 bytes and window 12;
		// an empty array still sends empty data with window 0 when devices exist.
		ByteBuffer buffer = ByteBuffer.allocate(4 * param.length).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		for(float value : param) {
			buffer.putFloat(value);
		}
		sendParameter(pm, dspId, buffer.array(), 4 * param.length);
	}

	/** Send an array of integers to the gef.
	 */
	public static void sendIntArrayParameter(ParamModule pm, int dspId, int[] param) {
		// Same layout as sendFloatArrayParameter, with ints instead of floats.
		ByteBuffer buffer = ByteBuffer.allocate(4 * param.length).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		for(int value : param) {
			buffer.putInt(value);
		}
		sendParameter(pm, dspId, buffer.array(), 4 * param.length);

	}

	/**
	 * Copies every attribute of the current start tag into the map, overwriting equal names; on
	 * any other event getAttributeCount returns -1 and nothing is copied.
	 */
	public static void readAttributes(
			XmlPullParser xpp,
			Map<String, String> attributes
	) {
		for (int i = 0; i < xpp.getAttributeCount(); i++) {
			attributes.put(xpp.getAttributeName(i), xpp.getAttributeValue(i));
		}
	}

	/**
	 * Expects the parser on the device start tag. Its attributes seed simpleAttributes, and child
	 * elements other than name, optional_tech, filter and Signature are stored there by tag name
	 * afterwards, so a child element overrides an attribute of the same name. readTagText,
	 * readSingleAttributeTag and the filter and Signature loops each consume their element through
	 * its end tag, so the first END_TAG this loop sees is the device's own.
	 */
	public static DeviceRecord parseDevice(XmlPullParser xpp)
			throws IOException, XmlPullParserException {
		Map<String, String> simpleAttributes = new TreeMap<String, String>();
		Map<String, String> multiAttributes = new TreeMap<String, String>();
		List<String> optionalTech = new LinkedList<String>();
		List<FilterRecord> filters = new LinkedList<FilterRecord>();

		int eventType;

		readAttributes(xpp, simpleAttributes);
		/* Read the body elements: device names, optional techs,
		 * filter records and simple attributes. */
		while ((eventType = xpp.next()) != XmlPullParser.END_DOCUMENT &&
				eventType != XmlPullParser.END_TAG) {
			if (eventType != XmlPullParser.START_TAG) {
				continue;
			}

			if (xpp.getName().equals("name")) {
				readSingleAttributeTag(xpp, multiAttributes);
			} else if (xpp.getName().equals("optional_tech")) {
				optionalTech.add(readTagText(xpp));
			} else if (xpp.getName().equals("filter")) {
				Map<String, String> fsimpleAttributes = new TreeMap<String, String>();
				Map<String, String> fmultiAttributes  = new TreeMap<String, String>();
				readAttributes(xpp, fsimpleAttributes);
				// The inner loop mirrors the device loop and stops at the filter's end tag; any
				// tag other than name inside a filter becomes a filter attribute.
				while ((eventType = xpp.next()) != XmlPullParser.END_DOCUMENT &&
						eventType != XmlPullParser.END_TAG) {
					if (eventType != XmlPullParser.START_TAG) {
						continue;
					}
					if (xpp.getName().equals("name")) {
						readSingleAttributeTag(xpp, fmultiAttributes);
					} else {
						fsimpleAttributes.put(xpp.getName(), readTagText(xpp));
					}
				}
				FilterRecord nextFilter = new FilterRecord();
				// Every filter needs a name whose key is en.
				if (!fmultiAttributes.containsKey("en")) {
					throw new IOException("No filter name in English");
				}
				try {
					// Integer.parseInt(null) throws NumberFormatException, so a missing
					// revision_nr, usecase or license_type ends in the first catch.
					// NumberFormatException is a kind of IllegalArgumentException, so the catch
					// order decides the message; a missing filter_data lands in one of the later
					// catches.
					nextFilter.revisionNr = Integer.parseInt(fsimpleAttributes.get("revision_nr"));
					nextFilter.usecase = Usecase.fromInt(Integer.parseInt(fsimpleAttributes.get("usecase")));
					nextFilter.licenseType = Integer.parseInt(fsimpleAttributes.get("license_type"));
					nextFilter.vendorId = fsimpleAttributes.get("vendor_id");
					nextFilter.productId = fsimpleAttributes.get("product_id");
					nextFilter.libVersion = fsimpleAttributes.get("lib_version");
					nextFilter.filterData = Base64.decode(fsimpleAttributes.get("filter_data"), Base64.DEFAULT);
				} catch (NumberFormatException e) {
					throw new IOException("Missing or malformed filter attribute" + e.getMessage());
				} catch (IllegalArgumentException e) {
					throw new IOException("Faulty base64 in filter" + e.getMessage());
				} catch(Exception e) {
					// We're missing an attribute.
					throw new IOException("Missing or un-parsable attribute in filter" + e.getMessage());
				}
				// Set names.
				for (Map.Entry<String, String> entry : fmultiAttributes.entrySet()) {
					// Each key from the name elements becomes one FilterName, in key order because
					// the map is a TreeMap.
					nextFilter.names.add(new FilterName(0, 0, entry.getKey(), entry.getValue()));
				}
				filters.add(nextFilter);
			} else if (xpp.getName().equals("Signature")) {
				// Skip the whole signature element.
				int depth = 1;
				// depth starts at 1 for the Signature start tag and the loop ends on its matching
				// end tag, so elements nested inside the signature are skipped at any depth.
				while (depth != 0) {
					eventType = xpp.next();
					if (eventType == XmlPullParser.START_TAG) {
						depth++;
					}
					if (eventType == XmlPullParser.END_TAG) {
						depth--;
					}
				}
			} else {
				simpleAttributes.put(xpp.getName(), readTagText(xpp));
			}
		}

		DeviceRecord nextDevice = new DeviceRecord();
		if (!multiAttributes.containsKey("en")) {
			throw new IOException("No device name in English");
		}
		try {
			String deviceIdString = simpleAttributes.get("device_id");
			// device_id is optional and stays null when absent; revision_nr is required.
			nextDevice.deviceId = deviceIdString != null? Long.parseLong(deviceIdString) : null;
			nextDevice.revisionNr = Integer.parseInt(simpleAttributes.get("revision_nr"));
			// optTechSfx and optTechEq are true when an optional_tech element holds exactly sfx or
			// eq.
			nextDevice.optTechSfx = optionalTech.contains("sfx");
			nextDevice.optTechEq = optionalTech.contains("eq");
			nextDevice.vendorId = simpleAttributes.get("vendor_id");

			String vendorDataString = simpleAttributes.get("vendor_data");
			if(vendorDataString != null) {
			    nextDevice.vendorData = Base64.decode(vendorDataString, Base64.DEFAULT);
            }
		} catch (NumberFormatException e) {
			throw new IOException("Missing or malformed device attribute:" + e);
		} catch (IllegalArgumentException e) {
			// Faulty base64
			throw new IOException("Faulty base64 field in device");
		} catch (Exception e) {
			throw new IOException("Missing or malformed device attribute:" + e);
		}
		nextDevice.deviceNames = new ArrayList<>();
		// Filters keep document order, but device names follow the TreeMap's key order, so name
		// elements keyed en and de yield de first.
		nextDevice.filters     = new ArrayList<>(filters);
		// Set names
		for (Map.Entry<String, String> entry : multiAttributes.entrySet()) {
			nextDevice.deviceNames.add(new DeviceName(0, 0, entry.getKey(), entry.getValue()));
		}
		return nextDevice;
	}

	public static String readTagText(XmlPullParser xpp) throws IOException, XmlPullParserException {
		// The element must hold only text: an empty element or one with child elements throws. On
		// return the parser sits on the element's end tag, so the caller's next call moves past
		// it.
		if(xpp.next() != XmlPullParser.TEXT) {
			throw new XmlPullParserException("Empty tag");
		}
		String value = xpp.getText();
		if (xpp.next() != XmlPullParser.END_TAG) {
			throw new XmlPullParserException("Improper termination of tag");
		}
		return value;
	}

	/**
	 * The value of the single attribute, not its name, becomes the map key, and the element text
	 * the value: a name element with lang="en" and text Foo stores en mapped to Foo, replacing any
	 * earlier en. The entry is stored before the end tag is checked, so it stays in the map even
	 * when that check throws.
	 */
	public static void readSingleAttributeTag(XmlPullParser xpp, Map<String, String> multiAttributes)
			throws IOException, XmlPullParserException {
		final String tagName = xpp.getName();
		if (xpp.getAttributeCount() != 1) {
			throw new XmlPullParserException("Expected 1 attribute in tag: " + tagName + " found " + xpp.getAttributeCount());
		}
		final String attributeValue = xpp.getAttributeValue(0);
		if(xpp.next() != XmlPullParser.TEXT) {
			throw new XmlPullParserException("Empty tag");
		}
		String value = xpp.getText();
		multiAttributes.put(attributeValue, value);
		if (xpp.next() != XmlPullParser.END_TAG) {
			throw new XmlPullParserException("Improper termination of tag: " + tagName);
		}
	}

	/**
	 * Sends a message to the GEF and returns the reply.
	 * @param command The command to transmit.
	 * @param data The data buffer.
	 */
	public static byte[] sendMessageToGef(ParameterEffect gef, int command, byte[] data) {
		// The reply goes into a 128-byte buffer and its length comes back in 32-bit words, so two
		// words give 8 bytes. A count below one word, including zero or a negative result, is
		// logged and raised as AfmException. Arrays.copyOfRange pads with zeros if the count
		// exceeds the buffer.
		byte replyBucket[] = new byte[128];
		int replySizeInWords = gef.sendCommand(command + 0x10000, data, replyBucket);
		final int replySize = replySizeInWords * (Integer.SIZE/Byte.SIZE);
		if (replySize < Integer.SIZE/Byte.SIZE) {
			Log.e("se.zaldarel.gef", "GEF sendMessageToGef - Failed to parse reply");
			throw new AfmException("Couldn't parse result");
		}
		return Arrays.copyOfRange(replyBucket, 0, replySize);
	}

	/** Check if the product has a license of type 1 or 3.
	 *
	 */
	public static boolean hasActiveLicense(SQLiteDatabase db, String productId) {
		// Username and expiry are not checked: any row of type 1 or 3 for the product counts,
		// including the type 3 row that insertDefaultLicense writes.
		if(db == null || productId == null) {
			// Nothing to do here.
			return false;
		}
		final String whereClause = "product_id=? AND (license_type=3 OR license_type=1)";

		final String whereValues[] = {
				productId
		};

		Cursor c = null;
		boolean gotLicense = false;
		try {
			c = db.query("license", new String[] {"COUNT(license_id)"}, whereClause, whereValues,
					null, null, null, null);
			if(c == null) {
				// Couldn't get the cursor.
				throw new SQLException("Couldn't get db cursor");
			}
			if(!c.moveToNext()) {
				throw new SQLException("Couldn't get license count");
			} else {
				int licenseCount = c.getInt(0);
				gotLicense = licenseCount > 0;
			}
		} catch (Exception e) {
			// Probably database error.
		} finally {
			if(c != null) c.close();
		}

		// Any exception, not only SQLException, leaves the result false.
		return gotLicense;
	}

	/**
	 * Sends a message to the AFM and returns the reply.
	 */
	public static byte[] sendMessageToAfm(ParameterEffect gef, int command, byte[] data) {
		// Same steps as sendMessageToGef; only the log text differs.
		byte replyBucket[] = new byte[128];
		int replySizeInWords = gef.sendCommand(command + 0x10000, data, replyBucket);
		final int replySize = replySizeInWords * (Integer.SIZE/Byte.SIZE);
		if (replySize < Integer.SIZE/Byte.SIZE) {
			Log.e("se.zaldarel.gef", "AFM sendMessageToAfm - Failed to parse reply");
			throw new AfmException("Couldn't parse result");
		}
		return Arrays.copyOfRange(replyBucket, 0, replySize);
	}

	/**
	 * Each upper-case letter becomes an underscore plus its lower-case form, so fooBarId gives
	 * foo_bar_id. A leading capital gives a leading underscore and a run of capitals splits per
	 * letter, so URL gives _u_r_l; appendMessage lower-cases the first letter before calling this.
	 */
	public static final String toSnakeCase(String camelCase) {
		StringBuilder snakeCaseBuilder = new StringBuilder();
		for (int i = 0; i < camelCase.length(); i++) {
			char currentChar = camelCase.charAt(i);
			if (Character.isUpperCase(currentChar)) {
				snakeCaseBuilder.append("_");
			}
			snakeCaseBuilder.append(Character.toLowerCase(currentChar));
		}
		return snakeCaseBuilder.toString();
	}

	/** Get the ids of the devices that have filters with license type 3 and a license.
	 */
	public static List<Long> getLicensedDeviceIds(SQLiteDatabase db) {
		// Devices are joined to licenses through the filter's product_id, and only filters of
		// license_type 3 count; the license row's own type, user and expiry are not checked. There
		// is no DISTINCT, so a device appears once per matching license and filter pair.
		final String query = "SELECT d.device_id FROM license l INNER JOIN "
				+ "filter f ON l.product_id = f.product_id INNER JOIN "
				+ "device d ON f.device_id = d.device_id WHERE "
				+ "f.license_type = 3";
		Cursor queryCursor = null;
		final List<Long> ret = new LinkedList<>();
		try {
			// SQL errors propagate to the caller here, unlike the other license queries; the
			// cursor is still closed in finally.
			queryCursor = db.rawQuery(query, new String[0]);
			if(queryCursor == null) {
				throw new SQLException("Failed to get a cursor handle for license deletion");
			}
			while(queryCursor.moveToNext()) {
				ret.add(queryCursor.getLong(0));
			}
		} finally {
			if(queryCursor != null) queryCursor.close();
		}
		return ret;
	}

	/**
	 * Returns defaultValue when the property is unset or cannot be parsed as an integer.
	 */
	public static int getSystemPropertyInt(String key, int defaultValue) {
		return SystemProperties.getInt(key, defaultValue);
	}

	public static String getSystemProperty(String key) {
		return SystemProperties.get(key);
	}

	/** Parse the decimal number that the bytes from the offset on hold as UTF-8 text. */
	public static int parseIntFromBytes(byte[] bytes, int offset) {
		// The bytes from offset to the end must hold only an optional sign and decimal digits; any
		// whitespace or terminator byte makes Integer.parseInt throw NumberFormatException, and so
		// does an offset equal to the length. Example: the bytes of ab12 with offset 2 give 12.
		return Integer.parseInt(new String(bytes, offset, bytes.length - offset, StandardCharsets.UTF_8), 10);
	}


	/**
	 * An empty string counts as true; otherwise the first colon must come after the first
	 * character, so a:b gives true while :b and :a:b give false.
	 */
	public static boolean containsColon(String str) {
		return str.length() == 0 ? true : str.indexOf(':') > 0;
	}

	/**
	 * Writes a license row of type 3 with an empty username and valid_through 0; insertOrThrow
	 * raises SQLException on failure. Since type 3 rows satisfy hasActiveLicense, the product then
	 * counts as licensed for every account, while valid_through 0 keeps the row out of the
	 * per-user count in hasLicense.
	 */
	public static void insertDefaultLicense(SQLiteDatabase db, String productId) {
		ContentValues licenseCv = new ContentValues();
		licenseCv.put("license_type", 3);
		licenseCv.put("product_id", productId);
		licenseCv.put("install_id", new UUID(0L, 0L).toString());
		licenseCv.put("username", "");
		licenseCv.put("valid_through", 0);
		db.insertOrThrow("license", null, licenseCv);
		String logTmpString = "Inserting new license for filter: " + productId;
	}

	/**
	 * Returns the method name at index 3 of the current thread's stack trace; which caller that is
	 * depends on how many frames precede it, so calling through an extra helper shifts the result.
	 */
	public static String getCallerMethodName() {
		return Thread.currentThread().getStackTrace()[3].getMethodName();
	}

	/**
	 * ServiceManager.getService returns the binder registered under name, or null when none is
	 * registered.
	 */
	public static IBinder getServiceBinder(String name) {
		return ServiceManager.getService(name);
	}

	/** Map a use case to its numeric GEF value.
	 */
	public static int toGefValue(AudioController.UseCase useCase) {
        // The mapping goes by ordinal, so it follows the declaration order of
        // AudioController.UseCase: ordinals 0 to 8 map to 1 to 9, 11 and 12 map to 10 and 11, and
        // 9, 10 or anything above 12 throw IllegalArgumentException. Reordering the enum changes
        // the result.
        switch (useCase.ordinal()) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            case 11:
                return 10;
            case 12:
                return 11;
            default:
                throw new IllegalArgumentException("unsupported value: " + useCase);
        }
	}

	/**
	 * Same table as toGefValue.
	 */
	public static int toAfmValue(AudioController.UseCase afmUseCase) {
        switch (afmUseCase.ordinal()) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            case 11:
                return 10;
            case 12:
                return 11;
            default:
                throw new IllegalArgumentException("unsupported value: " + afmUseCase);
        }
	}

	/**
	 * Returns the best license type among the rows for the product and user, or 0 when there is
	 * none; a null account matches rows with an empty username.
	 */
	public static int getLicenseType(SQLiteDatabase license_db,
			Account account, String licenseCode) {
		String userName = account != null ? account.name : "";
		final String licenseQuery = "product_id=? AND username=?";
		final String queryValues[] = {licenseCode, userName};
		String columns[] = {"license_type"};
		Cursor c = null;
		int gotLicenseType = 0;
		try {
			c = license_db.query("license", columns, licenseQuery, queryValues,
					null, null, "license_type", null);
			if (c == null) {
				throw new SQLException("Couldn't select license from db");
			}
			while(c.moveToNext()) {
				int licenceTypeRow = c.getInt(0);
				// lets start with what we have, and iterate to see if we get a better licence
				// after finishing the while loop the better licences are given
				if(gotLicenseType == 3 || licenceTypeRow == 3) {
					gotLicenseType = 3;
				} else if(gotLicenseType == 0 ||
						(gotLicenseType == 4 && licenceTypeRow != 0) ||
						(gotLicenseType == 2 && (licenceTypeRow != 0 && licenceTypeRow !=4))) {
					gotLicenseType = licenceTypeRow;
				}
			}
		} catch (SQLException e) {
			// A database error is only logged, and the type gathered so far is returned.
			Log.e("se.zaldarel.acs", "Database error while checking license type");
		} finally {
			if(c != null) c.close();
		}
		return gotLicenseType;
	}
}
