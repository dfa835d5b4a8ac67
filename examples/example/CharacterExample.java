package example;

import de.evreza.character.Attachment;
import de.evreza.character.CharacterHandle;
import de.evreza.core.RoleplayingSystem;
import de.evreza.eden.client.EdenConnection;
import de.evreza.eden.client.RemoteAndLocalCharacterProvider;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Keeps a character with one attachment in a player folder and, given the online service's
 * address, mirrors it there.
 * <p>
 * Arguments: player folder, file to attach, [address of the online service]
 */
public class CharacterExample {

	public static void main(String[] args) throws Exception {
		if (args.length<2) {
			System.err.println("Arguments: <player folder> <file to attach> [online service address]");
			System.exit(1);
		}
		RemoteAndLocalCharacterProvider<CharacterHandle> provider = new RemoteAndLocalCharacterProvider<>(Paths.get(args[0]), new EdenConnection());
		if (args.length>2) {
			provider.setAccountData(args[2], "example", "example");
			System.out.println("Mirroring on "+args[2]);
		}

		CharacterHandle handle = provider.createCharacter("Example Runner", RoleplayingSystem.SHADOWRUN6);
		System.out.println("Created character "+handle.getName()+" ("+handle.getUUID()+") in "+handle.getPath());

		Path file = Paths.get(args[1]);
		String filename = file.getFileName().toString();
		Attachment.Format format = filename.endsWith(".xml") ? Attachment.Format.RULESPECIFIC
				: (filename.endsWith(".pdf") ? Attachment.Format.PDF : Attachment.Format.TEXT);
		Attachment attach = provider.addAttachment(handle, Attachment.Type.CHARACTER, format, filename, Files.readAllBytes(file));
		System.out.println("Added attachment "+attach.getFilename()+" ("+attach.getID()+")");

		for (CharacterHandle charac : provider.getMyCharacters()) {
			System.out.println("Character "+charac.getName()+" ("+charac.getUUID()+", "+charac.getRuleIdentifier()+")");
			for (Attachment tmp : provider.listAttachments(charac)) {
				System.out.println("  "+tmp.getType()+" "+tmp.getFormat()+" "+tmp.getFilename()+" ("+tmp.getID()+")");
			}
		}
	}

}
