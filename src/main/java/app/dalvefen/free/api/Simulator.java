/*
 * Builds fixed PageResponse objects in memory, so screens can be filled without a server reply.
 * Each method starts a new PageResponse, fills BlockModel and ItemModel instances through their
 * setters and returns it. No state is shared between calls, so every call yields fresh objects.
 * MainPage and Page2 return the same four blocks in different orders, while Page1 returns a flat
 * item list with no blocks. Read back through BlockModel.getBlockType, only the block with type 4
 * maps to list; types 1, 2 and 3 come back as not_defined.
 */
package app.dalvefen.free.api;

import app.dalvefen.free.api.models.BlockModel;
import app.dalvefen.free.api.models.ItemModel;
import app.dalvefen.free.api.responses.PageResponse;

import java.util.ArrayList;
import java.util.List;

public class Simulator {

	/**
	 * Returns four blocks in insertion order: block 1 with three items, block 2 with ten items
	 * (ids 2 to 11), then blocks 3 and 4 with five items each (ids 12 to 16). The page type is
	 * left unset.
	 */
	public static PageResponse MainPage(PageResponse pageResponse) {
		PageResponse response = new PageResponse();
		// The first block gets no setPageId call, so its pageId stays 0, unlike blocks 2 to 4,
		// whose pageId matches their id.
		BlockModel block = new BlockModel();
		block.setId(1);
		block.setBlockType(1);
		block.setName("بنر بزرگ");
		List<ItemModel> items = new ArrayList<>();
		ItemModel item = new ItemModel();
		item.setId(1);
		item.setImage("someImage");
		item.setTitle("تله وی پی ان1");
		item.setTypeId(1);
		item.setPageId(1);
		items.add(item);
		item = new ItemModel();
		item.setId(2);
		item.setImage("someImage");
		item.setTitle("تله وی پی ان2");
		item.setTypeId(1);
		item.setPageId(1);
		items.add(item);
		// This third item carries the same id 2 and title as the second one, but it is a separate
		// object.
		item = new ItemModel();
		item.setId(2);
		item.setImage("someImage");
		item.setTitle("تله وی پی ان2");
		item.setTypeId(1);
		item.setPageId(1);
		items.add(item);
		block.setItems(items);
		List<BlockModel> blocks = new ArrayList<>();
		blocks.add(block);

		block = new BlockModel();
		block.setId(2);
		block.setPageId(2);
		block.setBlockType(4);
		block.setName("بهترین بازی ها");
		items = new ArrayList<>();
		// Ids run from 2 up to 11, giving ten items; loop items get no pageId, so theirs stays 0.
		for (int i = 2 ; i<12 ; i++){
			item = new ItemModel();
			item.setId(i);
			item.setImage("someImage");
			item.setTitle("تله وی پی ان"+i);
			item.setTypeId(1);
			items.add(item);
		}
		block.setItems(items);
		blocks.add(block);

		block = new BlockModel();
		block.setId(3);
		block.setPageId(3);
		block.setBlockType(3);
		block.setName("بازارچه بازی");
		items = new ArrayList<>();
		for (int i = 12 ; i<17 ; i++){
			item = new ItemModel();
			item.setId(i);
			item.setImage("someImage");
			item.setTitle("تله وی پی ان"+i);
			item.setTypeId(1);
			items.add(item);
		}
		block.setItems(items);
		blocks.add(block);

		block = new BlockModel();
		block.setId(4);
		block.setPageId(4);
		block.setBlockType(2);
		block.setName("بنر متوسط 1");
		items = new ArrayList<>();
		// Same id range 12 to 16 as the block above, but in new ItemModel objects, so the two
		// blocks share no instances.
		for (int i = 12 ; i<17 ; i++){
			item = new ItemModel();
			item.setId(i);
			item.setImage("someImage");
			item.setTitle("تله وی پی ان"+i);
			item.setTypeId(1);
			items.add(item);
		}
		block.setItems(items);
		blocks.add(block);

		response.setBlocks(blocks);

		return response;
	}

	/**
	 * Returns a page of type 1 that carries items directly instead of blocks: twenty items with
	 * ids 0 to 19, titled with a space before the number.
	 */
	public static PageResponse Page1() {
		PageResponse response = new PageResponse();
		response.setPageTypeId(1);
		List<ItemModel> items = new ArrayList<>();
		for (int i = 0 ; i<20 ; i++){
			ItemModel item = new ItemModel();
			item.setId(i);
			item.setImage("someImage");
			item.setTitle("تله وی پی ان "+i);
			item.setTypeId(1);
			items.add(item);
		}
		response.setItems(items);
		return response;
	}

	/**
	 * Builds the same four blocks as MainPage but inserts them by index and sets pageTypeId to 2;
	 * here the first block also gets pageId 1.
	 */
	public static PageResponse Page2() {
		PageResponse response = new PageResponse();
		response.setPageTypeId(2);
		BlockModel block = new BlockModel();
		block.setId(1);
		block.setPageId(1);
		block.setBlockType(1);
		block.setName("بنر بزرگ");
		List<ItemModel> items = new ArrayList<>();
		ItemModel item = new ItemModel();
		item.setId(1);
		item.setImage("someImage");
		item.setTitle("تله وی پی ان1");
		item.setTypeId(1);
		items.add(item);
		item = new ItemModel();
		item.setId(2);
		item.setImage("someImage");
		item.setTitle("تله وی پی ان2");
		item.setTypeId(1);

		// The same ItemModel instance is added three times, so block 1 ends with five entries,
		// three of which are one object; changing that item changes all three positions.
		items.add(item);
		items.add(item);
		items.add(item);
		item = new ItemModel();
		item.setId(2);
		item.setImage("someImage");
		item.setTitle("تله وی پی ان2");
		item.setTypeId(1);
		items.add(item);
		block.setItems(items);
		List<BlockModel> blocks = new ArrayList<>();
		// final order: block 2, block 4, block 3, then the big banner
		blocks.add(block);

		block = new BlockModel();
		block.setId(2);
		block.setPageId(2);
		block.setBlockType(4);
		block.setName("بهترین بازی ها");
		items = new ArrayList<>();
		for (int i = 2 ; i<12 ; i++){
			item = new ItemModel();
			item.setId(i);
			item.setImage("someImage");
			item.setTitle("تله وی پی ان"+i);
			item.setTypeId(1);
			items.add(item);
		}
		block.setItems(items);
		// Inserting at index 0 moves the banner block to the second position, giving block order
		// 2, 1.
		blocks.add(0, block);

		block = new BlockModel();
		block.setId(3);
		block.setPageId(3);
		block.setBlockType(3);
		block.setName("بازارچه بازی");
		items = new ArrayList<>();
		for (int i = 12 ; i<17 ; i++){
			item = new ItemModel();
			item.setId(i);
			item.setImage("someImage");
			item.setTitle("تله وی پی ان"+i);
			item.setTypeId(1);
			items.add(item);
		}
		block.setItems(items);
		// Index 1 places block 3 between the other two, giving 2, 3, 1.
		blocks.add(1, block);

		block = new BlockModel();
		block.setId(4);
		block.setPageId(4);
		block.setBlockType(2);
		block.setName("بنر متوسط 1");
		items = new ArrayList<>();
		for (int i = 12 ; i<17 ; i++){
			item = new ItemModel();
			item.setId(i);
			item.setImage("someImage");
			item.setTitle("تله وی پی ان"+i);
			item.setTypeId(1);
			items.add(item);
		}
		block.setItems(items);
		// Index 1 again pushes block 3 back one place, giving 2, 4, 3, 1.
		blocks.add(1, block);

		response.setBlocks(blocks);
		return response;
	}

}
