/*
 * Static helpers that open an FTP connection from shared properties, walk remote directory trees
 * breadth-first, read whole files or the first matching entry of a zip archive, and download or
 * upload single files. Every operation gets its own client from getFTPClient and hands it to
 * closeFtp when done. readFileRetIn is the exception: its connection lives as long as the returned
 * stream and is closed by that stream's close. readFile and readZipFile build on readFileRetIn,
 * and getFilesOneLine calls readZipFile once for each file found in its walk.
 */
package com.draridex.sd.jzsjrk.core.ftp;

import com.google.common.base.Preconditions;
import com.draridex.sd.jzsjrk.core.PropertiesUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.hadoop.fs.ftp.FTPException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FTPUtil {
	private static final Logger LOGGER = LoggerFactory.getLogger(FTPUtil.class);
	/**
	 * Loaded once when the class is initialised and shared by every method; each call reads its
	 * settings afresh, so a change to this object applies from the next connection on.
	 */
	public static Properties properties = PropertiesUtil.getProperties("/ftp-client.properties");
	
	/**
	 * 获取ftpclient
	 * @return
	 */
	public static FTPClient getFTPClient() {
		
		// Any failure in the try block is only logged; what decides the outcome is whether login
		// succeeded, checked below.
		FTPClient ftpClient = null;
		boolean isLogin = false;
		try {
			
			ftpClient = new FTPClient();
			String url = properties.getProperty("ftp.url");
			String port = properties.getProperty("ftp.port");
			String username = properties.getProperty("ftp.username");
			String password = properties.getProperty("ftp.password");
			
			// A missing or non-numeric port makes parseInt throw NumberFormatException, which
			// lands in the generic Exception branch and then fails the login check.
			ftpClient.connect(url, Integer.parseInt(port));
			
			// 登陆
			isLogin = ftpClient.login(username, password);
			
			//设置传输的文件类型
			ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
			
			//指定编码格式
			ftpClient.setControlEncoding(properties.getProperty("control.encoding"));
			
			// Passive mode is set before any transfer, so data connections are opened from the
			// client side.
			ftpClient.enterLocalPassiveMode(); 
		} catch (SocketException e) {
			e.printStackTrace();
			LOGGER.info("FTP的IP地址可能错误，请查配置信息。");
		} catch (IOException e) {
			e.printStackTrace();
			LOGGER.info("FTP的端口错误,请查配置信息。");
		} catch (Exception e) {
			LOGGER.error("ftp的配置信息可能有误，请检查配置信息。", e);
		}
		
		// A client that could not connect or log in is closed and not handed out.
		if (!isLogin) {
			closeFtp(ftpClient);
			// Thrown from a method without a throws clause, so it is unchecked; callers that catch
			// only IOException let it pass through.
			throw new FTPException("FTP连接或登录失败，请检查配置信息。");
		}
		return ftpClient;
	}
	
	
	/**
	 * 关闭FTPClient
	 * @param ftpClient
	 * @return
	 */
	public static boolean closeFtp(FTPClient ftpClient) {
		boolean isCloseSuccess = false;
		try {
			// A null or already disconnected client gives false and nothing is sent to the server.
			if (ftpClient != null && ftpClient.isConnected()) {
				// If logout throws, disconnect is not reached and the method returns false.
				ftpClient.logout();
				ftpClient.disconnect();
				isCloseSuccess = true;
			}
		} catch (IOException e) {
			isCloseSuccess = false;
			e.printStackTrace();
			LOGGER.error("关闭ftp客户端失败，请检查报错日志。", e);
		}
		return isCloseSuccess;
	}
	
	/**
	 * 获取文件最后修改时间。
	 * @param ftpFileFullPath
	 * @return
	 * @deprecated 推荐使用{@link FTPUtil#getFilesModifyTime(String)}
	 * 批量获取文件最后修改时间。
	 */
	@Deprecated
	public static String getFileModifyTime(String ftpFileFullPath) {
		String modifyTime = null;
		FTPClient ftpClient = null;
    	LOGGER.info("开始读取绝对路径" + ftpFileFullPath + "文件!");
		try {
			ftpClient = getFTPClient();
			// Returns the server's reply text unchanged, or null after an IOException; a failed
			// connection escapes as the unchecked exception from getFTPClient.
			modifyTime = ftpClient.getModificationTime(ftpFileFullPath);
		} catch (IOException e) {
			e.printStackTrace();
			LOGGER.error("文件读取错误。");
		}finally {
			closeFtp(ftpClient);
		}
		
		return modifyTime;
	}
	
	
	/**
	 * 是否可用目录，目录名包含任一配置的跳过目录即不可用。
	 * @param path
	 * @return
	 */
	public static boolean isValidDirectory(String path) {
		boolean isValid = true;
		
		String skipDirectoryPath = properties.getProperty("file.check.skip.directory.path");
		// Only the exact names "." and ".." are let through at once; every other name is tested
		// against the configured list.
		if(path.equals(".") || path.equals("..")) { //系统目录不做过滤判断
			return true;
		}else {
			if(StringUtils.isBlank(skipDirectoryPath)) { //如果过滤目录为空直接返回
				return true;
			}
			// With "tmp,bak" configured, "tmp_old" and "mybak" are both rejected because each
			// contains one entry as a substring.
			String[] sdps = skipDirectoryPath.split(",");
			for (String sdp : sdps) {
				if(path.contains(sdp)) { //目前暂时是子字符串即可
					isValid = false;
					break;
				}
			}
		}
		
		return isValid;
	}
	
	/**
	 * 批量获取文件数量
	 * @param ftpPath
	 * @return
	 */
	public static int getFilesNumber(String ftpPath) {
		// Used as a FIFO queue: directories are taken from the front and subdirectories added to
		// the back, so the tree is walked level by level.
		LinkedList<String> ftpPaths = new LinkedList<String>(); //用于遍历查询ftp上的路径
		FTPClient ftpClient = null;
    	
    	int count = 0;
		try {
			ftpClient = getFTPClient();
			LOGGER.info("开始读取FTP绝对路径[" + ftpPath + "]目录!");
			ftpPaths.add(ftpPath);
			
			while(!ftpPaths.isEmpty() && ftpPaths.size() != 0) {
				String firstPath = ftpPaths.removeFirst();
				// A directory the client cannot enter is dropped silently and adds nothing to the
				// count.
				boolean cmd = ftpClient.changeWorkingDirectory(firstPath); //改变ftp远程工作目录
				if(cmd) {//串行方式
					FTPFile[] listFiles = ftpClient.listFiles();
					
					// The count is of files, not directories; once the first file has been counted
					// an empty listing is skipped. Servers may or may not list "." and "..".
					if(count != 0 && listFiles.length == 0) { //为空目录。 第一次判断根目录(排除不存在根目录情况),后面只处理嵌套文件夹情况
						continue;
					}
					
					for (FTPFile ftpFile : listFiles) {
						if(ftpFile.getName().equals(".") || ftpFile.getName().equals("..")) { //过滤系统的.和..目录
							continue;
						}
						
						// Entries that are neither plain files nor directories are neither counted
						// nor followed.
						if(ftpFile.isFile()) {
							count++;
							LOGGER.debug("读取ftp文件最后修改时间，读取ftp文件数为 {}, 文件名 {}", count,ftpFile.getName());
						}else if(ftpFile.isDirectory() && isValidDirectory(ftpFile.getName())) {
							// Child paths are built from the parent's path, so the next
							// changeWorkingDirectory does not depend on the current directory.
							String remotePath = firstPath+"/"+ftpFile.getName();
							ftpPaths.add(remotePath);
						}
					}
				}
			}
		} catch (IOException e) {
		    e.printStackTrace();
		    LOGGER.error("文件读取错误。");
		}finally {
		    closeFtp(ftpClient);
		}
			
		// After an IOException the count reached so far is returned, not an error.
		return count;
	}
	
	/**
	 * 批量获取文件最后修改时间
	 * @param ftpPath
	 * @return key为文件名称，value为时间。例如20180521 ... 20180522
	 */
	public static Map<String,String> getFilesModifyTime(String ftpPath) {
		LinkedList<String> ftpPaths = new LinkedList<String>(); //用于遍历查询ftp上的路径
		// Keys are bare file names, so a file with the same name in a later directory replaces the
		// earlier entry.
		Map<String,String> modifyTimes = new HashMap<>();
		FTPClient ftpClient = null;
		try {
			ftpClient = getFTPClient();
			LOGGER.info("开始读取FTP绝对路径" + ftpPath + "文件!");
			
			ftpPaths.add(ftpPath);
			
			int count = 0;
			
			while(!ftpPaths.isEmpty() && ftpPaths.size() != 0) {
				String firstPath = ftpPaths.removeFirst();
				boolean cmd = ftpClient.changeWorkingDirectory(firstPath); //改变ftp远程工作目录
				if(cmd) {//串行方式
					FTPFile[] listFiles = ftpClient.listFiles();
					
					// Same rule as in getFilesNumber: until the first file is recorded, even an
					// empty listing is walked.
					if(count != 0 && listFiles.length == 0) { //为空目录。 第一次判断根目录(排除不存在根目录情况),后面只处理嵌套文件夹情况
						continue;
					}
					
					for (FTPFile ftpFile : listFiles) {
						if(ftpFile.getName().equals(".") || ftpFile.getName().equals("..")) { //过滤系统的.和..目录
							continue;
						}
						
						if(ftpFile.isFile()) {
							// Only the date part is kept, as an eight-digit year, month and day
							// string; the time of day is dropped.
							Date date = ftpFile.getTimestamp().getTime();
							SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
							modifyTimes.put(ftpFile.getName(), sdf.format(date));
							count++;
							LOGGER.info("读取ftp文件最后修改时间，读取ftp文件数为 {}, 文件名 {}, 修改时间为 {}", count, ftpFile.getName(), sdf.format(date));
						}else if(ftpFile.isDirectory() && isValidDirectory(ftpFile.getName())) {
							String remotePath = firstPath+"/"+ftpFile.getName();
							ftpPaths.add(remotePath);
						}
					}
				}
				
			}
		} catch (IOException e) {
			e.printStackTrace();
			LOGGER.error("文件读取错误。");
		}finally {
			closeFtp(ftpClient);
		}
        return modifyTimes;
    }

	
	/**
	 * ftp读取 返回IO（暂不关闭inputStream，关闭它时关闭ftp客户端）
	 * @return
	 */
	public static InputStream readFileRetIn(String ftpPath, String fileName) {
		// If getFTPClient throws, ftpClient stays null and the finally block's closeFtp(null) does
		// nothing.
		FTPClient ftpClient = null;
		InputStream in = null;
		try {
			ftpClient = getFTPClient();

			//改变当前工作目录
			boolean cd = ftpClient.changeWorkingDirectory(ftpPath);
			if (!cd) {
				LOGGER.error("切换FTP路径 {} 失败", ftpPath);
				// This unchecked exception escapes the IOException catch; in is still null, so the
				// finally block closes the client first.
				throw new FTPException("切换FTP路径" + ftpPath + "失败");
			}

			LOGGER.info("开始读取绝对路径 {}/{} !", ftpPath, fileName);
			in = ftpClient.retrieveFileStream(ftpPath+"/"+fileName);
		} catch (IOException e) {
			e.printStackTrace();
			LOGGER.error("文件读取错误。");
		} finally {
			// The client stays open while the returned stream is read, and is closed with it.
			if (in == null) {
				closeFtp(ftpClient);
			}
		}
		if (in == null) {
			return null;
		}
		// The effectively final copy lets the anonymous stream below keep hold of the connection.
		final FTPClient client = ftpClient;
		return new FilterInputStream(in) {
			@Override
			public void close() throws IOException {
				super.close();
				// closeFtp disconnects the client, so a second close of this stream only closes
				// the inner stream again and sends no more commands.
				if (client.isConnected()) {
					try {
						// Reads the server's transfer-complete reply; this must happen before the
						// control connection is used again or logged out.
						client.completePendingCommand();
					} finally {
						closeFtp(client);
					}
				}
			}
		};

	}

	
	
	/**
	 * ftp读取文件,默认编码格式
	 * @param ftpPath 
	 * @param fileName
	 * @return
	 */
	public static String readFile(String ftpPath, String fileName) {
		StringBuilder resultBuffer = new StringBuilder();
		String data = null;
		InputStream in  = readFileRetIn(ftpPath, fileName);
		LOGGER.info("开始读取绝对路径" + ftpPath + "文件!");

		if (in != null) {
			// Decodes with the platform default charset, since no charset is given.
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			try {
				while ((data = br.readLine()) != null) {
					// Each line is stored with "\n", so CRLF files come back with LF endings and
					// the result always ends in a newline when not empty.
					resultBuffer.append(data).append("\n");
				}
			} catch (IOException e) {
				LOGGER.error("文件读取错误。");
				e.printStackTrace();
				// Failure returns this fixed message text instead of null, so callers get a
				// non-null string either way.
				return "配置文件读取失败，请联系管理员.";
			}finally {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return resultBuffer.toString();
		} else {
			LOGGER.error("in为空，不能读取。");
			return "配置文件读取失败，请联系管理员.";
		}
	}

	/**
	 * 读取压缩文件
	 * @param ftpZipFileName ftp的zip压缩包文件名称
	 * @param isOneLine true只读取一行（存在第二行时取第二行，否则取第一行），false读取全部内容
	 * @return
	 */
	public static String readZipFile(String ftpPath, String ftpZipFileName, boolean isOneLine) {

		String resultStr = null;
		InputStream inputStream = null;
		BufferedInputStream bufferedInputStream = null;
		ZipInputStream zipInputStream = null;
		// Suffixes such as ".txt,.log" are matched with endsWith on the full entry name, including
		// any folders inside the archive.
		String[] validFileTypes = properties.getProperty("pipeline.source.file.type").split(","); //校验采集文件后缀，可配置多种后缀
		
		int bufferSize = Integer.parseInt(properties.getProperty("ftp.zip.file.buffer.size")); // zip文件读取缓冲区大小
		int inputBufferSize = Integer.parseInt(properties.getProperty("ftp.zip.input.stream.buffer.size"));// zip文件流读取缓冲区大小

		ByteArrayOutputStream byteArrayOutputStream = null;
		BufferedReader reader = null;
		
		try{
			inputStream = readFileRetIn(ftpPath, ftpZipFileName); //ZIP文件输入流

			// Closing this stream later also closes the wrapper from readFileRetIn, which ends the
			// FTP connection.
			bufferedInputStream = new BufferedInputStream(inputStream, inputBufferSize);

			// 指定编码格式为UTF-8,防止文件名中中文不能正确读取
			zipInputStream = new ZipInputStream(bufferedInputStream, Charset.forName("utf-8"));

			// 遍历ZIP文件下的所有文件，用getNextEntry
			ZipEntry zipEntry;

			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				String ftpFileName = zipEntry.toString();
				boolean isValidFile = false;
				
				for (String validFileType : validFileTypes) {//遍历后缀配置文件
					if(ftpFileName.endsWith(validFileType)) {//如果当前文件以配置的后缀结尾，则允许读写
						isValidFile = true;
						break;
					}
				}
				
				if(isValidFile) {
					byte[] buffer = new byte[bufferSize];
					int num;
					try {
						while ((num = zipInputStream.read(buffer, 0, buffer.length)) > -1) {
							if (byteArrayOutputStream == null) {
								byteArrayOutputStream = new ByteArrayOutputStream();
							}
							byteArrayOutputStream.write(buffer, 0, num);
						}
					} catch (Exception e) {
						// Partial content is not returned as if it were the whole entry.
						byteArrayOutputStream = null;
						LOGGER.error("zipInputStream.read过程异常", e);
					}
					// Only the first entry with a matching suffix is read; later entries are never
					// looked at.
					break;
				}
			}
		} catch (IOException e) {
			LOGGER.error("解压过程异常", e);
		}finally {
			try {
				if (null != zipInputStream) {
					// Closing the zip stream closes the whole chain down to the FTP wrapper, so
					// the two close calls after it add nothing to the connection state.
					zipInputStream.close();
				}
				if (null != bufferedInputStream) {
					bufferedInputStream.close();
				}
				if (null != inputStream) {
					inputStream.close();
				}
			} catch (IOException e) {
				LOGGER.error("关闭流异常", e);
			}
		}
		// Null means no entry matched a configured suffix, the matching entry gave no bytes, or
		// reading it failed.
		if(byteArrayOutputStream == null){
			return null;
		}
		try{
			String dataStr = new String(byteArrayOutputStream.toByteArray(), "UTF-8");
			if(!isOneLine){
				LOGGER.info("oneLine : {}", dataStr);
				return dataStr;
			}
			try {
				// Traced with "h\nr1\nr2": the first line sets oneLine to "h", the second read
				// gives "r1" with lineCount 1 and breaks, so "r1" is returned.
				reader = new BufferedReader(new StringReader(dataStr));
				String loginfo = null;
				try {
					int lineCount = 0;
					String oneLine = null;
					while ((loginfo = reader.readLine()) != null) {
						if (lineCount == 0) {
							oneLine = loginfo;
						}
						if (lineCount == 1) {//如果存在第二行，直接退出while循环，取第二行
							break;
						}
						lineCount++;
					}
					// Traced with the single line "h": the next read returns null, so "h" is used;
					// empty content leaves both null and the method returns null.
					if (loginfo == null) {//不存在第二行时取第一行
						loginfo = oneLine;
					}
					resultStr = loginfo;
				} catch (IOException e) {
					e.printStackTrace();
				}
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		LOGGER.info("oneLine : {}",  resultStr);
		return resultStr;
	}
	
	 /** 
     * 功能描述 :下载文件 
     * @param remotePath ftp服务器文件目录 
     * @param fileName   ftp文件名称 
     * @param localPath  本地文件路径 
     * @return boolean 下载成功/失败
     */
    public static boolean downloadFile(String remotePath, String fileName, String localPath) {
        FTPClient ftpClient = null;
        boolean success = false;
        // No separator is added, so localPath must end with one, for example "/data/in/" plus
        // "a.zip".
        String filePath = localPath + fileName;
        BufferedOutputStream outputStream = null;

        String downLoadBufferSizeStr = properties.getProperty("download.buffer.size");
        int downLoadBufferSize = Integer.parseInt(downLoadBufferSizeStr);
      
        try {
            ftpClient = getFTPClient();
            LOGGER.info("当前ftp服务器目录：{}", ftpClient.printWorkingDirectory());
            
            boolean cd = ftpClient.changeWorkingDirectory(remotePath); //切换至指定目录下
            
            if(cd) {
            	LOGGER.info("成功切换至ftp服务器目录：{}", remotePath);
            	LOGGER.info("当前ftp服务器目录：{}", ftpClient.printWorkingDirectory());
            	LOGGER.info("待下载的文件为路径“{}”下的“{}”", remotePath, fileName);
            	outputStream = new BufferedOutputStream(new FileOutputStream(filePath), downLoadBufferSize);
            	// fileName is resolved against the directory changed to above, not against the
            	// root.
            	success = ftpClient.retrieveFile(fileName, outputStream);
            	LOGGER.info("下载文件“{}”{}，文件所在路径为：{}", fileName, success ? "成功" : "失败", filePath);
            }else {
            	LOGGER.info("切换至ftp服务器目录“{}”失败", remotePath);
            }
            
        } catch (Exception e) {
            LOGGER.error("下载文件“{}”失败，请检查报错日志。", fileName, e);
        } finally {
            if (outputStream != null) {
                try {
                    // The stream is flushed and closed before deletion, so the local file is no
                    // longer held open when it is removed.
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                	LOGGER.error("关闭文件输出流失败，请检查报错日志。", e);
                }
                // A failed download leaves no empty local file behind.
                if (!success) {
                    // Only done when the output stream was created; when the directory change
                    // fails, no local file exists.
                    new File(filePath).delete();
                }
            }
            closeFtp(ftpClient);
        }
        return success;
    }
	
	/**
	 * ftp获取所有的文件，每个文件只取一行
	 * @return
	 */
	public static Map<String,String> getFilesOneLine(String ftpPath){
		LinkedList<String> ftpPaths = new LinkedList<String>();//用于遍历查询ftp上的路径
		Map<String,String> oneLineMap = new HashMap<>();
		FTPClient ftpClient = null;
		LOGGER.info("开始读取绝对路径" + ftpPath + "文件!");

		ftpPaths.add(ftpPath);
		try {
			ftpClient = getFTPClient();
			// Starts at 1 so each log line shows the ordinal of the file just read.
			int count = 1;
			while(!ftpPaths.isEmpty()) {
				String firstPath = ftpPaths.removeFirst();
	            if (!ftpClient.changeWorkingDirectory(firstPath)) {//切换到某个路径下, 进不去的目录跳过
	            	continue;
	            }

				FTPFile[] listFiles = ftpClient.listFiles();
				for (FTPFile ftpFile : listFiles) {
					if(ftpFile.getName().equals(".") || ftpFile.getName().equals("..")) { //过滤系统的.和..目录
						continue;
					}

					if(ftpFile.isDirectory()) {
						if(isValidDirectory(ftpFile.getName())) {
							String remotePath = firstPath +"/"+ ftpFile.getName();
							ftpPaths.add(remotePath);
						}
					}
					else {
						// Each file is read over a second connection opened by readFileRetIn,
						// while this client stays in its directory for the walk.
						String oneLine = getZipFileOneLine(firstPath, ftpFile.getName());
						// The key is the full remote path, so files with the same name in
						// different directories stay apart; the value is null when nothing could
						// be read.
						oneLineMap.put(firstPath+"/"+ftpFile.getName(), oneLine);
						LOGGER.info("读取文件数 {}", count);
						count++;
						
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			LOGGER.error("文件读取错误。");
		}finally {
			closeFtp(ftpClient);
		}
		LOGGER.info("读取文件总数：{}", oneLineMap.size());

		return oneLineMap;
	}

	/**
	 * Delegates to readZipFile in one-line mode: the second line of the first matching entry, or
	 * its first line when there is only one.
	 */
	public static String getZipFileOneLine(String ftpPath, String ftpFileName) throws IOException {
		return readZipFile(ftpPath, ftpFileName, true);
	}
	
	/**
     * 上传文件
     * @param localFilePath  本地文件路径(包括文件名)
     * @param ftpPath ftp目录路径
     */
	public static boolean put(String localFilePath, String ftpPath, boolean type) throws IOException {
		FTPClient ftpClient = null;
		boolean isFinish = false;
		// A null ftpPath gives IllegalArgumentException before any file or connection is opened.
		Preconditions.checkArgument(ftpPath !=null, "Fpt上传目录为空");

		File file = new File(localFilePath);
		if(!file.exists()){
			// Checked before connecting, so a missing local file never opens a connection.
			throw new IOException("文件不存在.");
		}

		// Opened before the connection and closed in the finally block whether or not the upload
		// succeeds.
		BufferedInputStream is = new BufferedInputStream(new FileInputStream(file));

		try {
			ftpClient = getFTPClient();
			//指定编码格式
			ftpClient.setControlEncoding("UTF-8");
			//改变当前工作目录
			boolean cd = ftpClient.changeWorkingDirectory(ftpPath);
			if (!cd) {
				LOGGER.error("切换FTP路径 {} 失败", ftpPath);
				throw new FTPException("切换FTP路径" + ftpPath + "失败");
			}
			LOGGER.info("开始往FTP服务器上传文件...");
			ftpClient.enterLocalPassiveMode();
			// The remote name is only the local file's name and not its path, stored in the
			// directory changed to above.
			isFinish = ftpClient.storeFile(new String(file.getName().getBytes("UTF-8"),"iso-8859-1"), is);
			if (isFinish) {
				LOGGER.info("FTP服务器文件[" + file.getName() + "]上传成功");
			} else {
				LOGGER.info("FTP服务器文件[" + file.getName() + "]上传失败");
			}
		} catch (IOException e) {
			e.printStackTrace();
			LOGGER.error("文件读取错误。");
		}finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			closeFtp(ftpClient);
		}
		// False when the server rejected the store or an IOException was caught; a failed
		// connection or directory change escapes as an unchecked exception.
		return isFinish;
	}
	
}
