/*
 * Builds a lazily created, process-wide table that pairs each drawable id in emoji_ids with a
 * string decoded from the UTF-8 byte array at the same index. The first call to creat allocates
 * the instance, sizes emoji_utf8 to emoji_ids.length, creates the map and runs getEmojis.
 * getEmojis fills both the array (index to string) and the map (string to drawable id). Later
 * calls return the same instance without rebuilding anything. All state is static, so every caller
 * of getEmojiUtf8 and getEmojiHash sees the same array and map, and EmojiView also reads emoji_ids
 * directly.
 */
package com.lorretix.platform.ui.view;

import com.lorretix.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * The private constructor leaves creat as the only way to get an instance. The instance holds no
 * fields of its own and only exposes the static array and map through its two getters.
 */
public class EmojiContants {
	/**
	 * Keys are the decoded strings and values are the matching drawable ids, so a lookup by string
	 * gives back the image resource; it stays null until the first creat call.
	 */
	private static HashMap<String, Integer> emoji_hash;
	/**
	 * Decoded strings indexed the same way as emoji_ids. It is null until creat runs, then sized
	 * to emoji_ids.length, so index i here and emoji_ids[i] refer to the same entry.
	 */
	private static String [] emoji_utf8;
	/**
	 * Drawable ids in display order; the trailing comments number each position, which is also the
	 * index into emoji_utf8 and into the byte array list in getEmojis. EmojiView pages through
	 * this array in slices of 20, so inserting or reordering an entry shifts the page and cell
	 * where an image appears, and any change here must be matched at the same index in getEmojis.
	 */
	public static int [] emoji_ids = new int[] { 
			 
			R.drawable.emoji_f09f9884,//0
			R.drawable.emoji_f09f988a,//1
			R.drawable.emoji_f09f9883,//2
			R.drawable.emoji_e298baefb88f,//3
			R.drawable.emoji_f09f9889,//4
			R.drawable.emoji_f09f988d,//5
			R.drawable.emoji_f09f9898,//6
			R.drawable.emoji_f09f989a,//7
			R.drawable.emoji_f09f98b3,//8
			R.drawable.emoji_f09f988c,//9
			R.drawable.emoji_f09f9881,//10
			R.drawable.emoji_f09f989c,//11
			R.drawable.emoji_f09f989d,//12
			R.drawable.emoji_f09f9892,//13
			R.drawable.emoji_f09f988f,//14
			R.drawable.emoji_f09f9893,//15
			R.drawable.emoji_f09f9894,//16
			R.drawable.emoji_f09f989e,//17
			R.drawable.emoji_f09f9896,//18
			R.drawable.emoji_f09f98a5,//19
			R.drawable.emoji_f09f98b0,//20
			R.drawable.emoji_f09f98a8,//21
			R.drawable.emoji_f09f98a3,//22
			R.drawable.emoji_f09f98a2,//23
			R.drawable.emoji_f09f98ad,//24
			R.drawable.emoji_f09f9882,//25
			R.drawable.emoji_f09f98b2,//26
			R.drawable.emoji_f09f98b1,//27
			R.drawable.emoji_f09f98a0,//28
			R.drawable.emoji_f09f98a1,//29
			R.drawable.emoji_f09f98aa,//30
			R.drawable.emoji_f09f98b7,//31
			R.drawable.emoji_f09f91bf,//32
			R.drawable.emoji_e29da4efb88f,//33
			R.drawable.emoji_f09f9294,//34
			R.drawable.emoji_f09f9283,//35
			R.drawable.emoji_f09f9291,//36
			R.drawable.emoji_f09f91a9,//37
			R.drawable.emoji_f09f91b6,//38
			R.drawable.emoji_f09f9184,//39
			R.drawable.emoji_f09f91a0,//40
			R.drawable.emoji_f09f91a2,//41
			R.drawable.emoji_f09f9197,//42
			R.drawable.emoji_f09f9199,//43
			R.drawable.emoji_f09f8e80,//44
			R.drawable.emoji_f09f9192,//45
			R.drawable.emoji_f09f8c82,//46
			R.drawable.emoji_f09f919c,//47
			R.drawable.emoji_f09f9284,//48
			R.drawable.emoji_e29880efb88f,//49
			R.drawable.emoji_e29894efb88f,//50
			R.drawable.emoji_e29881efb88f,//51
			R.drawable.emoji_f09f8c99,//52
			R.drawable.emoji_e29aa1efb88f,//53
			R.drawable.emoji_f09f8c80,//54
			R.drawable.emoji_f09f8c9f,//55
			R.drawable.emoji_f09f9abc,//56
			R.drawable.emoji_f09f928a,//57
			R.drawable.emoji_f09f9289,//58
			R.drawable.emoji_f09f8fa5,//59
			R.drawable.emoji_f09f92b0,//60
			R.drawable.emoji_f09f91bd,//61
			R.drawable.emoji_f09f91bc,//62
			R.drawable.emoji_f09f8cb8,//63
			R.drawable.emoji_f09f8cb7,//64
			R.drawable.emoji_f09f8d80,//65
			R.drawable.emoji_f09f8cb9,//66
			R.drawable.emoji_f09f8cbb,//67
			R.drawable.emoji_f09f8d83,//68
			R.drawable.emoji_f09f8cb4,//69
			R.drawable.emoji_f09f8e83,//70
			R.drawable.emoji_f09f91bb,//71
			R.drawable.emoji_f09f8e85,//72
			R.drawable.emoji_f09f8e81,//73
			R.drawable.emoji_f09f9494,//74
			R.drawable.emoji_f09f8e89,//75
			R.drawable.emoji_f09f8e88,//76
			R.drawable.emoji_f09f92a9,//77
			R.drawable.emoji_f09f918d,//78
			R.drawable.emoji_f09f918e,//79
			R.drawable.emoji_f09f918c,//80
			R.drawable.emoji_e29c8cefb88f,//81
			R.drawable.emoji_f09f998f,//82
			R.drawable.emoji_f09f918f,//83
			R.drawable.emoji_f09f9194,//84
			R.drawable.emoji_f09f92a4,//85
			R.drawable.emoji_f09f8eb6,//86
			R.drawable.emoji_f09f92aa,//87
			R.drawable.emoji_f09f9b80,//88
			R.drawable.emoji_f09f93b7,//89
			R.drawable.emoji_f09f92a1,//90
			R.drawable.emoji_e29abdefb88f,//91
			R.drawable.emoji_f09f8f8a,//92
			R.drawable.emoji_f09f8ebf,//93
			R.drawable.emoji_f09f9396,//94
			R.drawable.emoji_f09f8084efb88f,//95
			R.drawable.emoji_f09f8ea8,//96
			R.drawable.emoji_f09f8ea4,//97
			R.drawable.emoji_e29895efb88f,//98
			R.drawable.emoji_f09f8dbb,//99
			R.drawable.emoji_f09f8db4,//100
			R.drawable.emoji_f09f8db3,//101
			R.drawable.emoji_f09f8e82,//102
			R.drawable.emoji_f09f8d8e,//103
			R.drawable.emoji_f09f8d89,//104
			R.drawable.emoji_f09f8d93,//105
			R.drawable.emoji_f09f8d94,//106
			R.drawable.emoji_f09f928e,//107
			R.drawable.emoji_f09f949e,//108
			R.drawable.emoji_f09f928d,//109
			R.drawable.emoji_e2ad95efb88f,//110
			R.drawable.emoji_e29d8c,//111
			R.drawable.emoji_f09f8fa9,//112
			R.drawable.emoji_f09f90b7,//113
			R.drawable.emoji_f09f9099,//114
			R.drawable.emoji_f09f90b3,//115
			R.drawable.emoji_f09f87a8f09f87b3,//116
			R.drawable.emoji_f09f9592,//117
			R.drawable.emoji_f09f93b1,//118
			R.drawable.emoji_f09f91a3,//119
			R.drawable.emoji_e29c88efb88f,//120
			R.drawable.emoji_f09f9a80,//121
			R.drawable.emoji_f09f9a91,//122
			R.drawable.emoji_f09f9a85,//123
			R.drawable.emoji_f09f9a93,//124
			R.drawable.emoji_f09f9491//125
			};
	/**
	 * Single shared instance; it is null until the first creat call, and creat checks it so the
	 * tables are built once.
	 */
	private static EmojiContants emojiContnts;
	/**
	 * Private so that the tables can only be set up through creat, which allocates them before
	 * decoding.
	 */
	private EmojiContants (){
	}
	/**
	 * Returns the shared instance and builds the tables on the first call only. The order matters:
	 * both containers are allocated before getEmojis runs, because getEmojis writes into them and
	 * takes its loop bound from emoji_utf8.length. If decoding throws, the stack trace is printed
	 * and that call returns null.
	 */
	public  static EmojiContants creat(){
		if( emojiContnts == null)
		{
			emojiContnts = new EmojiContants();
			// Sized from emoji_ids so both arrays share one index space; getEmojis loops over
			// exactly this length.
			emoji_utf8 = new String[emoji_ids.length];
			// Created empty here and filled only by getEmojis; this class never clears it, so its
			// contents stay as they are after the first build.
			emoji_hash = new HashMap<String, Integer>();
			// new String(byte[], "UTF-8") declares the checked UnsupportedEncodingException even
			// though every Java platform must support UTF-8, so the exception has to be caught
			// here.
			try {
				getEmojis();
			} catch (UnsupportedEncodingException e) {
				// On failure the error is only printed, and the caller receives null instead of
				// the instance, so it must check before use.
				e.printStackTrace();
				return null;
			}
		}
		// Reached on the first successful build and on every later call, which skips the block
		// because the instance is already set.
		return emojiContnts;
	}
	/**
	 * Returns the shared static array itself rather than a copy, so a caller that writes into it
	 * changes what every other caller reads.
	 */
	public String[] getEmojiUtf8(){
		return emoji_utf8;
	}
	/**
	 * Returns the shared map itself. Looking up a string that getEmojis did not put there gives
	 * null, as HashMap.get does for any missing key.
	 */
	public HashMap<String, Integer> getEmojiHash(){
		return emoji_hash;
	}
	/**
	 * Decodes each byte array as UTF-8 and records the result twice: in emoji_utf8 by position,
	 * and in emoji_hash as the key for the drawable id at that position. It depends on creat
	 * having allocated both containers first. The array it returns is the same static emoji_utf8,
	 * not a new one.
	 */
	private static String [] getEmojis() throws UnsupportedEncodingException{
		// Each entry is a UTF-8 byte sequence listed in the same order as emoji_ids, so entry i
		// becomes the string for drawable emoji_ids[i]. The sequences are three, four, six, seven
		// or eight bytes long. A four-byte sequence decodes to two Java chars, so the strings
		// differ in length() and a caller cannot assume one char per emoji.
		String [] emoji_names =new String[]{ 
			  new String(new byte[]{ (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0x84},"UTF-8"),
			  new String(new byte[]{ (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0x8a},"UTF-8"),
			  new String(new byte[]{ (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0x83},"UTF-8"),
			  new String(new byte[]{	(byte)0xe2,(byte)0x98,(byte)0xba,(byte)0xef,(byte)0xb8,(byte)0x8f},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0x89},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0x8d},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0x98},"UTF-8"),
			  new String(new byte[]{	(byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0x9a},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0xb3},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0x8c},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0x81},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0x9c},"UTF-8"),
			  new String(new byte[]{	(byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0x9d},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0x92},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0x8f},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0x93},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0x94},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0x9e},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0x96},"UTF-8"),	
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0xa5},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0xb0},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0xa8},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0xa3},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0xa2},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0xad},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0x82},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0xb2},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0xb1},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0xa0},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0xa1},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0xaa},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x98,(byte)0xb7},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x91,(byte)0xbf},"UTF-8"),
			  new String(new byte[]{	 (byte)0xe2,(byte)0x9d,(byte)0xa4,(byte)0xef,(byte)0xb8,(byte)0x8f},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x92,(byte)0x94},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x92,(byte)0x83},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x92,(byte)0x91},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x91,(byte)0xa9},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x91,(byte)0xb6},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x91,(byte)0x84},"UTF-8"),
			  new String(new byte[]{	(byte)0xf0,(byte)0x9f,(byte)0x91,(byte)0xa0},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x91,(byte)0xa2},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x91,(byte)0x97},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x91,(byte)0x99},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8e,(byte)0x80},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x91,(byte)0x92},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8c,(byte)0x82},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x91,(byte)0x9c},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x92,(byte)0x84},"UTF-8"),
			  new String(new byte[]{	(byte)0xe2,(byte)0x98,(byte)0x80,(byte)0xef,(byte)0xb8,(byte)0x8f},"UTF-8"),
			  new String(new byte[]{	 (byte)0xe2,(byte)0x98,(byte)0x94,(byte)0xef,(byte)0xb8,(byte)0x8f},"UTF-8"),
			  new String(new byte[]{	 (byte)0xe2,(byte)0x98,(byte)0x81,(byte)0xef,(byte)0xb8,(byte)0x8f},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8c,(byte)0x99},"UTF-8"),
			  new String(new byte[]{	 (byte)0xe2,(byte)0x9a,(byte)0xa1,(byte)0xef,(byte)0xb8,(byte)0x8f},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8c,(byte)0x80},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8c,(byte)0x9f},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x9a,(byte)0xbc},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x92,(byte)0x8a},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x92,(byte)0x89},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8f,(byte)0xa5},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x92,(byte)0xb0},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x91,(byte)0xbd},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x91,(byte)0xbc},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8c,(byte)0xb8},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8c,(byte)0xb7},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8d,(byte)0x80},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8c,(byte)0xb9},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8c,(byte)0xbb},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8d,(byte)0x83},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8c,(byte)0xb4},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8e,(byte)0x83},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x91,(byte)0xbb},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8e,(byte)0x85},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8e,(byte)0x81},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x94,(byte)0x94},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8e,(byte)0x89},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8e,(byte)0x88},"UTF-8"),
			  new String(new byte[]{	(byte)0xf0,(byte)0x9f,(byte)0x92,(byte)0xa9},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x91,(byte)0x8d},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x91,(byte)0x8e},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x91,(byte)0x8c},"UTF-8"),
			  new String(new byte[]{	 (byte)0xe2,(byte)0x9c,(byte)0x8c,(byte)0xef,(byte)0xb8,(byte)0x8f},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x99,(byte)0x8f},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x91,(byte)0x8f},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x91,(byte)0x94},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x92,(byte)0xa4},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8e,(byte)0xb6},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x92,(byte)0xaa},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x9b,(byte)0x80},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x93,(byte)0xb7},"UTF-8"),
			  new String(new byte[]{	(byte)0xf0,(byte)0x9f,(byte)0x92,(byte)0xa1},"UTF-8"),
			  new String(new byte[]{	 (byte)0xe2,(byte)0x9a,(byte)0xbd,(byte)0xef,(byte)0xb8,(byte)0x8f},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8f,(byte)0x8a},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8e,(byte)0xbf},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x93,(byte)0x96},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x80,(byte)0x84,(byte)0xef,(byte)0xb8,(byte)0x8f},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8e,(byte)0xa8},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8e,(byte)0xa4},"UTF-8"),
			  new String(new byte[]{	 (byte)0xe2,(byte)0x98,(byte)0x95,(byte)0xef,(byte)0xb8,(byte)0x8f},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8d,(byte)0xbb},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8d,(byte)0xb4},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8d,(byte)0xb3},"UTF-8"),
			  new String(new byte[]{	(byte)0xf0,(byte)0x9f,(byte)0x8e,(byte)0x82},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8d,(byte)0x8e},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8d,(byte)0x89},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8d,(byte)0x93},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8d,(byte)0x94},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x92,(byte)0x8e},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x94,(byte)0x9e},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x92,(byte)0x8d},"UTF-8"),
			  new String(new byte[]{	(byte)0xe2,(byte)0xad,(byte)0x95,(byte)0xef,(byte)0xb8,(byte)0x8f},"UTF-8"),
			  new String(new byte[]{	 (byte)0xe2,(byte)0x9d,(byte)0x8c},"UTF-8"),
			  new String(new byte[]{	 (byte)0xf0,(byte)0x9f,(byte)0x8f,(byte)0xa9},"UTF-8"),
			  new String(new byte[]{ 	(byte)0xf0,(byte)0x9f,(byte)0x90,(byte)0xb7},"UTF-8"),
			  new String(new byte[]{ 	(byte)0xf0,(byte)0x9f,(byte)0x90,(byte)0x99},"UTF-8"),
			  new String(new byte[]{ 	(byte)0xf0,(byte)0x9f,(byte)0x90,(byte)0xb3},"UTF-8"),
			  new String(new byte[]{ 	(byte)0xf0,(byte)0x9f,(byte)0x87,(byte)0xa8,(byte)0xf0,(byte)0x9f,(byte)0x87,(byte)0xb3},"UTF-8"),
			  new String(new byte[]{ 	(byte)0xf0,(byte)0x9f,(byte)0x95,(byte)0x92},"UTF-8"),
			  new String(new byte[]{ 	(byte)0xf0,(byte)0x9f,(byte)0x93,(byte)0xb1},"UTF-8"),
			  new String(new byte[]{ 	(byte)0xf0,(byte)0x9f,(byte)0x91,(byte)0xa3},"UTF-8"),
			  new String(new byte[]{ 	(byte)0xe2,(byte)0x9c,(byte)0x88,(byte)0xef,(byte)0xb8,(byte)0x8f},"UTF-8"),
			  new String(new byte[]{ 	(byte)0xf0,(byte)0x9f,(byte)0x9a,(byte)0x80},"UTF-8"),
			  new String(new byte[]{ 	(byte)0xf0,(byte)0x9f,(byte)0x9a,(byte)0x91},"UTF-8"),
			  new String(new byte[]{ 	(byte)0xf0,(byte)0x9f,(byte)0x9a,(byte)0x85},"UTF-8"),
			  new String(new byte[]{ 	(byte)0xf0,(byte)0x9f,(byte)0x9a,(byte)0x93},"UTF-8"),
			  new String(new byte[]{ 	(byte)0xf0,(byte)0x9f,(byte)0x94,(byte)0x91},"UTF-8")};

		// The bound comes from emoji_utf8, whose length equals emoji_ids.length, so emoji_names
		// needs at least that many entries. A shorter list would throw
		// ArrayIndexOutOfBoundsException partway through the fill, and extra entries would simply
		// be skipped.
		for(int i = 0; i < emoji_utf8.length ; i++)
		{
			// Position i here is what EmojiView later passes to its listener as the emoji name for
			// global cell index i.
			emoji_utf8[i] = emoji_names[i];
			// If two byte arrays decoded to the same string, the later put would replace the
			// earlier id in the map, while emoji_utf8 would still hold the string at both
			// positions.
			emoji_hash.put(emoji_names[i], emoji_ids[i]);
		}
		// Returned for convenience only, since creat ignores the result and reads the filled
		// static array through getEmojiUtf8.
		return emoji_utf8;
	}

}
