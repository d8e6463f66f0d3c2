package obromex.library.commons.data;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;

public enum DataSource
{
	/**
	 * Resources of the jar this library is packed into, read through its class loader. A leading
	 * "/" is ignored.
	 */
	RESOURCES;
	
	public Data read(final String path) throws IOException
	{
		try (InputStream in = open(path))
		{
			if (in == null)
			{
				throw new FileNotFoundException("resource not found: " + path);
			}
			return new Data(in.readAllBytes());
		}
	}
	
	/**
	 * Tries the jar first, then the file system (a relative path resolves against the working
	 * directory).
	 */
	public Data read(final Path path) throws IOException
	{
		try (InputStream in = open(path.toString().replace(File.separatorChar, '/')))
		{
			if (in != null)
			{
				return new Data(in.readAllBytes());
			}
		}
		if (!Files.isRegularFile(path))
		{
			throw new FileNotFoundException("neither a resource nor a file: " + path);
		}
		return new Data(Files.readAllBytes(path));
	}
	
	private InputStream open(final String path)
	{
		return DataSource.class.getClassLoader().getResourceAsStream(path.replaceFirst("^/+", ""));
	}
	
	@RequiredArgsConstructor(access = AccessLevel.PRIVATE)
	public static final class Data
	{
		private final byte[] bytes;
		
		public byte[] asBytes() throws IOException
		{
			return this.bytes;
		}
		
		public String asString() throws IOException
		{
			return new String(this.bytes, StandardCharsets.UTF_8);
		}
	}
}
