package example;

import com.itextpdf.text.pdf.PdfReader;

import de.evreza.ConfigOption;
import de.evreza.character.Attachment;
import de.evreza.character.CharacterHandle;
import de.evreza.core.RoleplayingSystem;
import de.evreza.eden.client.EdenConnection;
import de.evreza.eden.client.RemoteAndLocalCharacterProvider;
import de.evreza.genericrpg.export.CharacterExportPlugin;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Core;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Keeps a character in a player folder and, given the online service's address, mirrors it
 * there. Like a host of export plug-ins, it then lets every plug-in make a sheet of the character
 * and keeps the sheets with it.
 * <p>
 * Arguments: player folder, then in any order: the character file (default: the sample
 * character), the address of the online service (http://...), options of the plug-ins as id=value
 */
public class CharacterExample {

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		if (args.length<1) {
			System.err.println("Arguments: <player folder> [character file] [online service address] [option=value ...]");
			System.exit(1);
		}
		Path file = Paths.get("examples/sample-character.xml");
		String address = null;
		Map<String,String> options = new HashMap<>();
		// After the player folder, an argument with "=" is a plug-in option, split at its first
		// "=" so the value may itself contain "=". Failing that, one starting with "http" is the
		// address, and anything else is the character file. For repeats, the last one wins.
		for (int i=1; i<args.length; i++) {
			if (args[i].contains("="))
				options.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=')+1));
			else if (args[i].startsWith("http"))
				address = args[i];
			else
				file = Paths.get(args[i]);
		}

		RemoteAndLocalCharacterProvider<CharacterHandle> provider = new RemoteAndLocalCharacterProvider<>(Paths.get(args[0]), new EdenConnection());
		// Account data is given to the provider only when an address was passed.
		if (address!=null) {
			provider.setAccountData(address, "example", "example");
			System.out.println("Mirroring on "+address);
		}

		byte[] data = Files.readAllBytes(file);
		Shadowrun6Character charac = Shadowrun6Core.decode(data);
		CharacterHandle handle = provider.createCharacter(charac.getName(), RoleplayingSystem.SHADOWRUN6);
		System.out.println("Created character "+handle.getName()+" ("+handle.getUUID()+") in "+handle.getPath());
		// The bytes read from the file are stored unchanged as the rule-specific attachment, under
		// the file's own name.
		Attachment attach = provider.addAttachment(handle, Attachment.Type.CHARACTER, Attachment.Format.RULESPECIFIC, file.getFileName().toString(), data);
		System.out.println("Added attachment "+attach.getFilename()+" ("+attach.getID()+")");

		// The host's part: load the plug-ins, set their options, keep what they make
		for (CharacterExportPlugin<Shadowrun6Character> plugin : ServiceLoader.load(CharacterExportPlugin.class)) {
			// Only options named on the command line are changed; the rest keep their current
			// values.
			for (ConfigOption<?> option : plugin.getConfiguration()) {
				if (options.containsKey(option.getId())) {
					option.setValueFromString(options.get(option.getId()));
					System.out.println("  "+option.getName(Locale.ENGLISH)+" = "+option.getValue());
				}
			}
			byte[] export = plugin.createExport(charac);
			// The file type is appended with no separator, so any dot must come from
			// getFileType().
			String filename = charac.getName()+"-"+plugin.getName(Locale.ENGLISH)+plugin.getFileType();
			provider.addAttachment(handle, Attachment.Type.REPORT, Attachment.Format.PDF, filename, export);
			// Every export is stored as PDF and opened with PdfReader to count its pages, so an
			// export PdfReader cannot read makes this line throw.
			System.out.println("Export "+plugin.getName(Locale.ENGLISH)+": "+handle.getPath().resolve(filename)+", "+new PdfReader(export).getNumberOfPages()+" pages");
		}

		for (CharacterHandle tmp : provider.getMyCharacters()) {
			System.out.println("Character "+tmp.getName()+" ("+tmp.getUUID()+", "+tmp.getRuleIdentifier()+")");
			for (Attachment att : provider.listAttachments(tmp)) {
				System.out.println("  "+att.getType()+" "+att.getFormat()+" "+att.getFilename()+" ("+att.getID()+")");
			}
		}
	}

}
